/*
 * Stores user settings and run flags in the private settings preferences file under fixed keys,
 * and each getter has its own default. Every write goes through a put helper that commits
 * synchronously, so the value has been written when the setter returns.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's settings and the app's run flags. */
public class SettingsPrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	private static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	private static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setRunningFlag(Context context, String running) {
		// Stores any string under running; nothing in this class reads it back.
		putString(context, "running", running);
	}

	public static boolean getFirstRunFlag(Context context) {
		// True until something stores false, so a fresh install counts as a first run.
		return prefs(context).getBoolean("first_run", true);
	}

	public static void setFirstRunFlag(Context context, boolean firstRun) {
		putBoolean(context, "first_run", firstRun);
	}

	public static boolean isAdUnlocked(Context context) {
		// Default false: ads stay locked until setAdUnlocked(true) is called.
		return prefs(context).getBoolean("ad_unlocked", false);
	}

	public static void setAdUnlocked(Context context, boolean unlocked) {
		putBoolean(context, "ad_unlocked", unlocked);
	}

	public static boolean isAdCaUser(Context context) {
		// No method in this class writes ad_ca_user, so on a store without that key this returns
		// false.
		return prefs(context).getBoolean("ad_ca_user", false);
	}

	public static boolean isGuideShown(Context context) {
		return prefs(context).getBoolean("guide_shown", false);
	}

	public static void setGuideShown(Context context, boolean shown) {
		putBoolean(context, "guide_shown", shown);
	}

	public static int getEditorMode(Context context) {
		return prefs(context).getInt("editor_mode", 0);
	}

	public static void setEditorMode(Context context, int mode) {
		putInt(context, "editor_mode", mode);
	}

	/** 0 default (SD card), 1 SD card, 2 the phone's storage */
	public static int getSavePathIndex(Context context) {
		// Default 0, the default location.
		return prefs(context).getInt("save_path", 0);
	}

	public static void setSavePathIndex(Context context, int index) {
		putInt(context, "save_path", index);
	}

	/** 0 manual, 1 on, 2 off */
	public static int getSquareMode(Context context) {
		return prefs(context).getInt("square_mode", 0);
	}

	public static void setSquareMode(Context context, int mode) {
		putInt(context, "square_mode", mode);
	}

	/** 0 on, 1 off */
	public static int getWatermark(Context context) {
		return prefs(context).getInt("watermark", 0);
	}

	public static void setWatermark(Context context, int watermark) {
		putInt(context, "watermark", watermark);
	}

	/** 1 white, 2 black, 3 blurred */
	public static int getVideoBackground(Context context) {
		// Default 1, white.
		return prefs(context).getInt("video_background", 1);
	}

	public static void setVideoBackground(Context context, int background) {
		putInt(context, "video_background", background);
	}

	/** "true" or "false" */
	public static String getReceiveNotifications(Context context) {
		// Kept as a string rather than a boolean; the default "true" leaves notifications on until
		// they are turned off.
		return prefs(context).getString("receive_notifications", "true");
	}

	public static void setReceiveNotifications(Context context, String receive) {
		putString(context, "receive_notifications", receive);
	}
}
