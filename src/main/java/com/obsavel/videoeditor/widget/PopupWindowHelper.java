package com.obsavel.videoeditor.widget;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a view as a full-screen overlay window above the activity. The owner removes it with its
 * WindowManager; the listener hears when it leaves the screen.
 */
public class PopupWindowHelper {

	private final Activity activity;
	private final View.OnAttachStateChangeListener listener;

	public PopupWindowHelper(Activity activity, View.OnAttachStateChangeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void show(View view) {
		view.addOnAttachStateChangeListener(listener);
		// Not focusable, so the back key still reaches the activity.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		activity.getWindowManager().addView(view, params);
	}
}
