/*
 * Each click asks ShareActivity to show the QZone overlay, passing the activity itself as the
 * argument.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

class QqzoneClickListener implements View.OnClickListener {

	final ShareActivity activity;

	QqzoneClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showQqzoneOverlay(activity);
	}
}
