/*
 * Reads device facts from Build, the package manager, settings and the telephony and connectivity
 * services, all as static calls. The screen size is the only state: it is cached in two static
 * fields once initScreen is given an activity. Locale tags come in two forms, one from the JVM
 * default locale and one from the app's resource configuration, and both are built by tag.
 */
package com.obsavel.videoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.obsavel.videoeditor.tool.ToastUtil;

import java.util.Locale;

/** Facts about the device, its locale and its network. */
public class LocaleUtil {

	/**
	 * Zero until initScreen runs, then the display width and height in pixels at that moment.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public static void initScreen(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	/** 6 for an ARMv6 CPU (ABI "armeabi"), else 7 */
	public static int getArmArch() {
		// Any other ABI, including "armeabi-v7a", "x86" and "arm64-v8a", yields 7.
		return "armeabi".equals(Build.CPU_ABI) ? 6 : 7;
	}

	public static String getCpuName() {
		return Build.HARDWARE;
	}

	/**
	 * Returns the same Build.CPU_ABI value as getCpuInfo.
	 */
	public static String getCpuCommand() {
		return Build.CPU_ABI;
	}

	/** the instruction set, e.g. "armeabi-v7a" or "x86" */
	public static String getCpuInfo() {
		return Build.CPU_ABI;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSystemLanguage() {
		// Uses the JVM default locale, which can differ from the resource locale that
		// getLangCountry reads.
		return tag(Locale.getDefault());
	}

	public static String getLanguage(Context context) {
		return getLangCountry(context);
	}

	/** the app's current locale as language-country, e.g. "zh-CN" */
	public static String getLangCountry(Context context) {
		return tag(context.getResources().getConfiguration().locale);
	}

	private static String tag(Locale locale) {
		// A locale without a country gives a trailing dash, e.g. "en-" for plain English.
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup uses the context's own package name, so a failure is rethrown unchecked
			// rather than returned.
			throw new IllegalStateException(e);
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** "" where the system keeps the device id from the app */
	public static String getImei(Context context) {
		try {
			// Without the phone state permission getDeviceId throws SecurityException, which is
			// caught below.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	/** whether a network is connected; if not, toasts msgResId when toast is set */
	public static boolean checkNetwork(Context context, boolean toast, int msgResId, Object unused) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that counts as not
		// connected.
		boolean connected = info != null && info.isConnected();
		if (!connected && toast) {
			ToastUtil.show(msgResId, Toast.LENGTH_SHORT);
		}
		return connected;
	}
}
