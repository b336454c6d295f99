/*
 * Saves the option picked in the settings dialog. The static selectedCategory set by
 * SettingCategoryClickListener chooses which preference to write. The checked radio id rb_0, rb_1
 * or rb_2 chooses the value, so the same buttons serve every category. Several choices also log an
 * analytics event. The video background choice updates the VideoOption statics at once as well as
 * the stored preference.
 */
package com.obsavel.videoeditor.activity;

import android.widget.RadioGroup;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.ConfigPrefs;
import com.obsavel.videoeditor.tool.SettingsPrefs;

import hl.productor.fxlib.VideoOption;

class SettingOptionCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SettingActivity activity;

	SettingOptionCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown categories or radio ids write nothing; for example category 6 ignores rb_2
		// because it handles only two buttons.
		switch (SettingActivity.selectedCategory) {
			case 1: {
				switch (checkedId) {
					case R.id.rb_0:
						SettingsPrefs.setEditorMode(activity.context, 0);
						break;

					case R.id.rb_1:
						SettingsPrefs.setEditorMode(activity.context, 1);
						break;

					case R.id.rb_2:
						SettingsPrefs.setEditorMode(activity.context, 2);
						break;
				}
				break;
			}

			// The save path index follows the button order 0 to 2, and the application paths are
			// refreshed afterwards even when no button matched.
			case 2: {
				switch (checkedId) {
					case R.id.rb_0:
						SettingsPrefs.setSavePathIndex(activity.context, 0);
						break;

					case R.id.rb_1:
						SettingsPrefs.setSavePathIndex(activity.context, 1);
						break;

					case R.id.rb_2:
						SettingsPrefs.setSavePathIndex(activity.context, 2);
						break;
				}
				// 更新路径
				VideoEditorApplication.getInstance().refreshPaths();
				break;
			}

			case 3: {
				switch (checkedId) {
					case R.id.rb_0:
						// Only choice 1 calls applyLanguage here; choice 0 is stored without that
						// call.
						ConfigPrefs.setLanguage(activity.context, 0);
						break;

					case R.id.rb_1:
						ConfigPrefs.setLanguage(activity.context, 1);
						activity.applyLanguage();
						break;
				}
				break;
			}

			case 4: {
				switch (checkedId) {
					case R.id.rb_0:
						// Stored as the strings "true" and "false", not as booleans.
						SettingsPrefs.setReceiveNotifications(activity.context, "true");
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_RECEIVE_NOTIFICATIONS_ON");
						break;

					case R.id.rb_1:
						SettingsPrefs.setReceiveNotifications(activity.context, "false");
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_RECEIVE_NOTIFICATIONS_OFF");
						break;
				}
				break;
			}

			case 5: {
				switch (checkedId) {
					case R.id.rb_0:
						// The button index and the stored square mode value are the same number.
						SettingsPrefs.setSquareMode(activity.context, 0);
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_SQUARE_MODE_MANUALLY");
						break;

					case R.id.rb_1:
						SettingsPrefs.setSquareMode(activity.context, 1);
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_SQUARE_MODE_ON");
						break;

					case R.id.rb_2:
						SettingsPrefs.setSquareMode(activity.context, 2);
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_SQUARE_MODE_OFF");
						break;
				}
				break;
			}

			case 6: {
				switch (checkedId) {
					case R.id.rb_0:
						// Watermark value 0 goes with the on event and 1 with the off event.
						SettingsPrefs.setWatermark(activity.context, 0);
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_WATERMARK_ON");
						break;
					case R.id.rb_1:
						SettingsPrefs.setWatermark(activity.context, 1);
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_WATERMARK_OFF");
						break;
				}
				break;
			}
			case 7: {
				switch (checkedId) {
					// Stored values are shifted by one from the button: rb_0 stores 1, rb_1 stores
					// 2, rb_2 stores 3. rb_0 and rb_2 both use backgroundColorMode 1 and differ
					// only in gaussBackground.
					case R.id.rb_0:
						SettingsPrefs.setVideoBackground(activity.context, 1);
						VideoOption.gaussBackground=false;
						VideoOption.backgroundColorMode= 1;
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_VIDEO_BACKGROUND_WHITE");
						break;
					case R.id.rb_1:
						SettingsPrefs.setVideoBackground(activity.context, 2);
						VideoOption.gaussBackground=false;
						VideoOption.backgroundColorMode= 2;
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_VIDEO_BACKGROUND_BLACK");
						break;
					case R.id.rb_2:
						SettingsPrefs.setVideoBackground(activity.context, 3);
						VideoOption.gaussBackground=true;
						VideoOption.backgroundColorMode= 1;
						com.umeng.analytics.MobclickAgent.onEvent(activity.context, "SETTING_VIDEO_BACKGROUND_GAUSE");
						break;
				}
				break;
			}
		}
	}
}
