package com.obsavel.videoeditor.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ShareActivity activity;

	BackClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The title bar's back does what the back key does.
		activity.onBackPressed();
	}
}
