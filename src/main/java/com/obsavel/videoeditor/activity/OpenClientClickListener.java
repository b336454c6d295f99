/*
 * Hands the click to ShareActivity.openQzoneApp; which view was clicked does not matter.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

class OpenClientClickListener implements View.OnClickListener {

	final ShareActivity activity;

	OpenClientClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQzoneApp();
	}
}
