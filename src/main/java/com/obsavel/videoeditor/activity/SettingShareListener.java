/*
 * Opens the system share chooser with a plain-text ACTION_SEND intent whose subject, title and
 * body come from string resources, after logging an analytics event.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.view.View;

import com.wen.ling.videoeditor.R;

class SettingShareListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingShareListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity.context, "TELL_A_FRIEND");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/*");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				activity.context.getResources().getString(R.string.settingg_share_friend_title));
		intent.putExtra(Intent.EXTRA_TEXT,
				activity.context.getResources().getString(R.string.settingg_share_friend_text));
		intent.putExtra(Intent.EXTRA_TITLE,
				activity.context.getResources().getString(R.string.settingg_share_friend_title));
		// createChooser makes the system list the matching apps each time instead of using a
		// remembered default.
		activity.context.startActivity(Intent.createChooser(intent, "Share Text"));
	}
}
