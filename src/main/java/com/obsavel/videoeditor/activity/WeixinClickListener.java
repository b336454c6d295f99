/*
 * Logs the SHARE_VIA_WEIXIN event, then looks for a share target in the com.tencent.mm package: a
 * match goes to shareToApp, and no match shows a text dialog with weixinUrl.
 */
package com.obsavel.videoeditor.activity;

import android.content.pm.ResolveInfo;
import android.view.View;

class WeixinClickListener implements View.OnClickListener {

	final ShareActivity activity;

	WeixinClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity, "SHARE_VIA_WEIXIN");
		ResolveInfo info = activity.findShareActivity(activity, "com.tencent.mm");
		// Without the app, a dialog offers its download page.
		if (info == null) {
			activity.showTextDialog(activity.weixinUrl);
		} else {
			activity.shareToApp(info);
		}
	}
}
