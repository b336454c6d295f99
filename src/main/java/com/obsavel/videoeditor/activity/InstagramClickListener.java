/*
 * Share button for one app. It logs an analytics event and looks for a share target in the app
 * with the given package. If one is found it shares there; otherwise it shows a dialog with
 * instagramUrl.
 */
package com.obsavel.videoeditor.activity;

import android.content.pm.ResolveInfo;
import android.view.View;

class InstagramClickListener implements View.OnClickListener {

	final ShareActivity activity;

	InstagramClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity, "SHARE_VIA_INSTAGRAM");
		// A null result means no matching share activity was found on the device.
		ResolveInfo info = activity.findShareActivity(activity, "com.instagram.android");
		// Without the app, a dialog offers its download page.
		if (info == null) {
			activity.showTextDialog(activity.instagramUrl);
		} else {
			activity.shareToApp(info);
		}
	}
}
