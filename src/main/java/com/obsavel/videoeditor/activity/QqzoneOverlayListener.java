package com.obsavel.videoeditor.activity;

import android.view.View;

/**
 * Told by PopupWindowHelper when the QZone overlay leaves the screen.
 */
class QqzoneOverlayListener implements View.OnAttachStateChangeListener {

	final ShareActivity activity;

	QqzoneOverlayListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		activity.qqzoneTipShown = false;
	}
}
