/*
 * Shows toasts through the application object's context. Every overload ends in show(String, int,
 * int), which maps the duration and applies the optional gravity.
 */
package com.obsavel.videoeditor.tool;

import android.widget.Toast;

import com.obsavel.videoeditor.VideoEditorApplication;

/** Toasts through the application's context. */
public class ToastUtil {

	/** gravity -1 keeps the default place; duration 0 is short, any other long */
	public static void show(String text, int gravity, int duration) {
		Toast toast = Toast.makeText(VideoEditorApplication.getInstance(), text,
				duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		if (gravity != -1) {
			// Zero offsets place the toast right at the gravity edge.
			toast.setGravity(gravity, 0, 0);
		}
		toast.show();
	}

	public static void show(int resId, int duration) {
		showToastRes(resId, -1, duration);
	}

	public static void showToastRes(int resId, int gravity, int duration) {
		show(VideoEditorApplication.getInstance().getString(resId), gravity, duration);
	}

	public static void showMessage(String text) {
		// Toast.LENGTH_SHORT is 0, which show maps to a short toast.
		show(text, -1, Toast.LENGTH_SHORT);
	}
}
