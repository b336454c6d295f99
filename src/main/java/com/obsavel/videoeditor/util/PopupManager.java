package com.obsavel.videoeditor.util;

import android.widget.PopupWindow;

/** The popup window that is showing, if any, so that a back key can close it first. */
public class PopupManager {

	private static PopupWindow popupWindow;

	public static boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
}
