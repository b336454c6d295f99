package com.obsavel.videoeditor.activity;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {

	final ShareActivity activity;

	FacebookClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCopyrightTip();
	}
}
