package com.obsavel.videoeditor.activity;

/**
 * The studio list screen; only its refresh flag is in these files.
 */
public class MyStudioActivity {

	/** Set when a draft's share screen closes, so the list reloads when shown again. */
	public static boolean refreshOnReturn = false;
}
