package com.obsavel.videoeditor.activity;

import android.view.View;

import com.obsavel.videoeditor.util.ElapsedTimer;

/**
 * Grabs the frame at the player's current time on a worker thread.
 */
class ScreenshotShotListener implements View.OnClickListener {

	final ScreenshotActivity activity;

	ScreenshotShotListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mediaPlayer != null) {
			ElapsedTimer.markTime();
			new Thread(new ScreenshotFrameGrabber(activity,
					activity.pathList.get(activity.currentIndex),
					activity.mediaPlayer.getCurrentPosition())).start();
		}
	}
}
