/*
 * Starts the activity's current video when its surface is created, unless a player already exists;
 * later size changes and the surface's destruction are ignored.
 */
package com.obsavel.videoeditor.activity;

import android.view.SurfaceHolder;

class ScreenshotSurfaceCallback implements SurfaceHolder.Callback {

	final ScreenshotActivity activity;

	ScreenshotSurfaceCallback(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (activity.mediaPlayer == null) {
			activity.playVideo(activity.pathList.get(activity.currentIndex), false);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
