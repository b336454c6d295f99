/*
 * Records that the user rated, then opens the app's details page, built as the market base URL
 * plus apps/details?id= plus the package name.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.obsavel.videoeditor.VideoEditorApplication;

class RateYesListener implements View.OnClickListener {

	final ShareActivity activity;
	private final SharedPreferences sp;

	RateYesListener(ShareActivity activity, SharedPreferences sp) {
		this.activity = activity;
		this.sp = sp;
	}

	@Override
	public void onClick(View v) {
		// Rated once, the dialog is not shown again.
		sp.edit().putBoolean("evaluate", true).commit();
		// The id comes from getPackageName, so the page follows the package the app runs as.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VideoEditorApplication.marketBaseUrl
				+ "apps/details?id=" + activity.getPackageName())));
	}
}
