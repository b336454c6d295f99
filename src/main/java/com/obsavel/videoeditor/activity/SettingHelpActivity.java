/*
 * A screen that only shows the setting_help_activity layout; it keeps no state and sets no
 * listeners.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.wen.ling.videoeditor.R;

public class SettingHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_help_activity);
	}
}
