/*
 * Logs the SHARE_VIA_WEIBO event, then looks for a share target in the com.sina.weibo package: a
 * match goes to shareToApp, and no match shows a text dialog with weiboUrl.
 */
package com.obsavel.videoeditor.activity;

import android.content.pm.ResolveInfo;
import android.view.View;

class WeiboClickListener implements View.OnClickListener {

	final ShareActivity activity;

	WeiboClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity, "SHARE_VIA_WEIBO");
		ResolveInfo info = activity.findShareActivity(activity, "com.sina.weibo");
		// Without the app, a dialog offers its download page.
		if (info == null) {
			activity.showTextDialog(activity.weiboUrl);
		} else {
			activity.shareToApp(info);
		}
	}
}
