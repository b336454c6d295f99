package com.obsavel.videoeditor.util;

/** The popup that a back key closes first; no screen here opens one through it, so none is showing. */
public class PopupManager {

	public static boolean isShowing() {
		return false;
	}

	public static void dismiss() {
	}
}
