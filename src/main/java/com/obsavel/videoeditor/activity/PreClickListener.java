package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class PreClickListener implements View.OnClickListener {

	final ShareActivity activity;

	PreClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Plays the video in a player app.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The MIME type lets the system offer video players for a plain file URI.
		intent.setDataAndType(Uri.fromFile(new File(activity.videoPath)), "video/*");
		activity.startActivity(intent);
	}
}
