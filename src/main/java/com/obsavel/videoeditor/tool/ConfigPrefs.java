/*
 * Reads and writes a skip flag and a language number in the private config preferences file. Each
 * setter commits synchronously, and the getters fall back to false and 0.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.content.SharedPreferences;

/** App state in the config preferences (the file of VideoEditorApplication.getConfigPreferences). */
public class ConfigPrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static boolean getSkipAdFlag(Context context) {
		return prefs(context).getBoolean("skip_ad", false);
	}

	public static void setSkipAdFlag(Context context, boolean skip) {
		prefs(context).edit().putBoolean("skip_ad", skip).commit();
	}

	public static int getLanguage(Context context) {
		return prefs(context).getInt("language", 0);
	}

	public static void setLanguage(Context context, int language) {
		prefs(context).edit().putInt("language", language).commit();
	}
}
