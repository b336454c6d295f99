/*
 * A settings screen in which each of seven category rows opens a radio-button dialog: its labels
 * come from the matching string array, and the button at the stored value starts out checked. The
 * row's listener sets the static selectedCategory before showOptionDialog runs, and both the
 * choice lookup and getCurrentChoice depend on that value being 1 to 7. Other rows get their own
 * listeners. The version row's listener is set once at start and replaced when the update check
 * answers.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ConfigPrefs;
import com.obsavel.videoeditor.tool.FadeDialog;
import com.obsavel.videoeditor.tool.SettingsPrefs;
import com.obsavel.videoeditor.update.UpdateChecker;

import java.util.Locale;

public class SettingActivity extends Activity {

	// Set by SettingCategoryClickListener; the arrays below are indexed by selectedCategory - 1.
	static int selectedCategory;
	/**
	 * Kept in the same order as CATEGORY_CHOICES and the cases of getCurrentChoice, so that
	 * category n uses entry n - 1 of each array; for example, category 3 reads
	 * setting_language_choices and ConfigPrefs.getLanguage.
	 */
	private static final int[] CATEGORY_ROWS = {R.id.ln_setting_editor, R.id.ln_setting_path,
			R.id.ln_setting_language, R.id.ln_setting_push_z, R.id.ln_square_mode,
			R.id.ln_setting_watermark, R.id.ln_setting_video_background};
	private static final int[] CATEGORY_CHOICES = {R.array.setting_editor_choices,
			R.array.setting_path_choices, R.array.setting_language_choices,
			R.array.setting_push_choices, R.array.setting_square_mode_choices,
			R.array.setting_watermark_choices, R.array.setting_video_background_choices};

	Context context;
	Dialog optionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		context = this;
		// Every category row gets its own instance of the same listener type, bound to this
		// activity.
		for (int id : CATEGORY_ROWS) {
			findViewById(id).setOnClickListener(new SettingCategoryClickListener(this));
		}
		findViewById(R.id.ln_setting_changelog).setOnClickListener(new SettingChangelogListener(this));
		findViewById(R.id.ln_setting_faq).setOnClickListener(new SettingFaqListener(this));
		findViewById(R.id.ln_setting_share).setOnClickListener(new SettingShareListener(this));
		findViewById(R.id.ln_setting_fade_dialog).setOnClickListener(new SettingFadeDialogListener(this));
		// Until the server answers, the version row reports the latest version.
		setVersionInfo(false, null);
		// Runs after the default listener is in place, so the row stays clickable even if no
		// answer ever arrives.
		UpdateChecker.check(this, new SettingUpdateCallback(this));
	}

	void setVersionInfo(boolean hasNewVersion, String downloadUrl) {
		findViewById(R.id.ln_setting_version).setOnClickListener(
				new SettingVersionListener(this, hasNewVersion, downloadUrl));
	}

	void showOptionDialog() {
		optionDialog = new FadeDialog(this, R.style.fade_dialog_style);
		optionDialog.setContentView(R.layout.setting_option_dialog);
		String[] choices = getResources().getStringArray(CATEGORY_CHOICES[selectedCategory - 1]);
		RadioGroup group = (RadioGroup) optionDialog.findViewById(R.id.rg_option);
		// Buttons beyond the number of choices are hidden, so the layout's group must hold at
		// least as many buttons as the longest array; with two choices, buttons from index 2 on
		// are GONE.
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView button = (TextView) group.getChildAt(i);
			if (i < choices.length) {
				button.setText(choices[i]);
				// Any visible choice closes the dialog when tapped.
				button.setOnClickListener(new SettingOptionDismissListener(this));
			} else {
				button.setVisibility(View.GONE);
			}
		}
		// Checked before the change listener is attached, so preselecting the stored value is not
		// reported as a new choice; the stored index must be below the group's child count, since
		// getChildAt returns null otherwise.
		group.check(group.getChildAt(getCurrentChoice()).getId());
		group.setOnCheckedChangeListener(new SettingOptionCheckedListener(this));
		optionDialog.show();
	}

	// The stored value of the selected category as a radio button index.
	private int getCurrentChoice() {
		// Each case returns the index of the button to check; category 7 and any value outside 1
		// to 6 fall to the default.
		switch (selectedCategory) {
			case 1:
				return SettingsPrefs.getEditorMode(context);
			case 2:
				return SettingsPrefs.getSavePathIndex(context);
			case 3:
				return ConfigPrefs.getLanguage(context);
			case 4:
				// Only the exact string "false" maps to button 1; any other value, null included,
				// maps to button 0.
				return "false".equals(SettingsPrefs.getReceiveNotifications(context)) ? 1 : 0;
			case 5:
				return SettingsPrefs.getSquareMode(context);
			case 6:
				return SettingsPrefs.getWatermark(context);
			default:
				// stored as 1 to 3
				return SettingsPrefs.getVideoBackground(context) - 1;
		}
	}

	// Language 1 is English; 0 follows the system.
	void applyLanguage() {
		Resources resources = getApplicationContext().getResources();
		// A copy of the application's configuration is changed and written back, so resources
		// loaded through the application context afterwards use the new locale.
		Configuration config = new Configuration(resources.getConfiguration());
		config.locale = ConfigPrefs.getLanguage(context) == 1 ? Locale.ENGLISH : Locale.getDefault();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		// Announces the change with this action string to any receiver registered for it.
		sendBroadcast(new Intent("SETTING_LANGUAGE_BROADER"));
	}

	// The changelog asset in the app's language, or the default one.
	static String getChangelogPath(Context context, boolean useDefault) {
		// With useDefault false, the name carries the current locale's language code, e.g.
		// "changelog_en.txt" for English.
		return useDefault ? "changelog.txt" : "changelog_"
				+ context.getResources().getConfiguration().locale.getLanguage() + ".txt";
	}
}
