/*
 * Opens a FadeDialog with the fade_dialog_style theme on the activity's context; nothing else is
 * set up or kept.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.FadeDialog;

class SettingFadeDialogListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingFadeDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FadeDialog dialog = new FadeDialog(activity.context, R.style.fade_dialog_style);
		dialog.show();
	}
}
