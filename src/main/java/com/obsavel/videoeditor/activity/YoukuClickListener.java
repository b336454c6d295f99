/*
 * Logs the SHARE_VIA_YOUKU event, then looks for a share target in the com.youku.phone package: a
 * match goes to shareToApp, and no match shows a text dialog with youkuUrl.
 */
package com.obsavel.videoeditor.activity;

import android.content.pm.ResolveInfo;
import android.view.View;

class YoukuClickListener implements View.OnClickListener {

	final ShareActivity activity;

	YoukuClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity, "SHARE_VIA_YOUKU");
		ResolveInfo info = activity.findShareActivity(activity, "com.youku.phone");
		// Without the app, a dialog offers its download page.
		if (info == null) {
			activity.showTextDialog(activity.youkuUrl);
		} else {
			activity.shareToApp(info);
		}
	}
}
