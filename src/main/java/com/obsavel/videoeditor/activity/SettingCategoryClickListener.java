/*
 * Maps each settings row to a category number stored in the static
 * SettingActivity.selectedCategory, then opens the option dialog. SettingOptionCheckedListener
 * reads that number to decide which preference a radio choice changes. An unknown view id keeps
 * the previous category, and the dialog still opens.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;

class SettingCategoryClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingCategoryClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ln_square_mode: {
				SettingActivity.selectedCategory = 5;
				break;
			}
			case R.id.ln_setting_editor: {
				SettingActivity.selectedCategory = 1;
				break;
			}
			case R.id.ln_setting_watermark: {
				SettingActivity.selectedCategory = 6;
				break;
			}
			case R.id.ln_setting_video_background: {
				SettingActivity.selectedCategory = 7;
				break;
			}
			case R.id.ln_setting_path: {
				SettingActivity.selectedCategory = 2;
				break;
			}
			case R.id.ln_setting_language: {
				SettingActivity.selectedCategory = 3;
				break;
			}
			case R.id.ln_setting_push_z: {
				SettingActivity.selectedCategory = 4;
				break;
			}
		}

		activity.showOptionDialog();
	}
}
