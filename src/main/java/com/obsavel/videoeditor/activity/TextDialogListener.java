/*
 * Opens the URL given at construction with an ACTION_VIEW intent, so the system chooses which
 * installed app displays it.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TextDialogListener implements View.OnClickListener {

	final ShareActivity activity;
	private final String url;

	TextDialogListener(ShareActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
