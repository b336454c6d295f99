/*
 * Logs the SHARE_VIA_YOUTUBE event, then looks for a share target in the
 * com.google.android.youtube package: a match goes to shareToApp, and no match shows a text dialog
 * with youtubeUrl.
 */
package com.obsavel.videoeditor.activity;

import android.content.pm.ResolveInfo;
import android.view.View;

class YoutubeClickListener implements View.OnClickListener {

	final ShareActivity activity;

	YoutubeClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity, "SHARE_VIA_YOUTUBE");
		ResolveInfo info = activity.findShareActivity(activity, "com.google.android.youtube");
		// Without the app, a dialog offers its download page.
		if (info == null) {
			activity.showTextDialog(activity.youtubeUrl);
		} else {
			activity.shareToApp(info);
		}
	}
}
