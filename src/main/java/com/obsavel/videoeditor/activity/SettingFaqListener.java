/*
 * Logs the FAQ analytics event and opens SettingHelpActivity with startActivity, so no result
 * comes back.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.view.View;

class SettingFaqListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingFaqListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity.context,
				"SETTING_CLICK_FAQ");
		Intent intentHelp = new Intent();
		intentHelp.setClass(activity.context, SettingHelpActivity.class);
		activity.startActivity(intentHelp);
	}
}
