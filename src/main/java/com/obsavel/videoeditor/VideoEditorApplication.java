/*
 * Holds process-wide state for the editor. On creation it stores its own instance, records the
 * screen size in pixels and whether external storage is removable, then picks the storage root
 * from the saved save-path setting. Other screens read the credit and config preference files, the
 * app directory and the temp directory through static getters. The preference getters, and
 * getAppDir when internal storage is chosen, dereference the stored instance, so they depend on
 * onCreate having run first. The remaining static methods return fixed answers.
 */
package com.obsavel.videoeditor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.tool.SettingsPrefs;
import com.obsavel.videoeditor.util.LocaleUtil;

import org.xvideo.videoeditor.database.DraftBoxHandler;

public class VideoEditorApplication extends Application {

	public static int screenWidth;
	public static int screenHeight;
	public static boolean billingEnabled = true;
	public static boolean watermarkUnlocked;
	public static boolean hasTwoSdCards;
	public static boolean isUpdateUser;
	public static boolean isTestMode = false;
	public static int shareState;
	public static String langCountry;
	public static String marketBaseUrl = "https://play.google.com/store/";

	private static VideoEditorApplication instance;
	private static boolean internalStorage;
	private static final DraftBoxHandler draftBoxHandler = new DraftBoxHandler();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any static getter is used; getCreditPreferences and getConfigPreferences
		// dereference it and would throw if it were still null.
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// The phone's own storage, and a card when the external storage is one.
		hasTwoSdCards = Environment.isExternalStorageRemovable();
		refreshPaths();
	}

	public static VideoEditorApplication getInstance() {
		return instance;
	}

	public static SharedPreferences getCreditPreferences() {
		return instance.getSharedPreferences("credit", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getConfigPreferences() {
		return instance.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static boolean isInternalStorage() {
		return internalStorage;
	}

	public static void setInternalStorage(boolean internal) {
		// Changes getAppDir's root only until the next refreshPaths call, which resets it from the
		// saved setting.
		internalStorage = internal;
	}

	/** save path 2 is the phone's own storage, the others the SD card */
	public void refreshPaths() {
		// Only save-path index 2 selects internal storage; any other index leaves internalStorage
		// false, so getAppDir falls back to external storage.
		internalStorage = SettingsPrefs.getSavePathIndex(this) == 2;
	}

	public static String getAppDir() {
		// Example: with internal storage the result is the app's private files directory plus
		// "/VideoEditor/". Otherwise it is the external storage root plus the same suffix. The
		// trailing slash lets callers append file names directly.
		String root = internalStorage ? instance.getFilesDir().getAbsolutePath()
				: Environment.getExternalStorageDirectory().getAbsolutePath();
		return root + "/VideoEditor/";
	}

	public static String getTempDir() {
		return MediaDirUtils.getWorkDir(MediaDirUtils.TEMP);
	}

	public static DraftBoxHandler getDraftBoxHandler() {
		return draftBoxHandler;
	}

	public static boolean canShowAds() {
		return true;
	}

	public static boolean isAdSupported() {
		return true;
	}

	public static boolean isUnlockAvailable() {
		return true;
	}

	public static boolean isLabsVersion() {
		return false;
	}

	public static boolean isLiteVersion() {
		return false;
	}

	public static boolean canUploadLog(Context context) {
		return LocaleUtil.checkNetwork(context, false, 0, null);
	}

	public static boolean shouldHideHelp() {
		return false;
	}

	public static boolean isDebugMode() {
		return false;
	}

	public static boolean isRatePromptEnabled() {
		return true;
	}
}
