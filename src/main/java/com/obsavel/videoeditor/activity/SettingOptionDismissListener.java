package com.obsavel.videoeditor.activity;

import android.view.View;

/**
 * Closes the option dialog once a choice is tapped (SettingOptionCheckedListener has stored it).
 */
class SettingOptionDismissListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingOptionDismissListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.optionDialog.dismiss();
	}
}
