/*
 * Click handler that calls the share screen's shareToFacebook directly, with no tip shown first.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

class FacebookCopyrightListener implements View.OnClickListener {

	final ShareActivity activity;

	FacebookCopyrightListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToFacebook();
	}
}
