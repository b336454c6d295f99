/*
 * Toggles playback on the screenshot screen: it pauses a playing player or starts a paused one and
 * swaps the button image to match; taps do nothing while no player exists.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;

class ScreenshotPlayPauseListener implements View.OnClickListener {

	final ScreenshotActivity activity;

	ScreenshotPlayPauseListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mediaPlayer != null) {
			if (activity.mediaPlayer.isPlaying()) {
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.pause();
				}
				// Shows the play image because playback is now paused.
				activity.playButton.setBackgroundResource(R.drawable.btn_preview_play_select);
			} else {
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.start();
				}
				activity.playButton.setBackgroundResource(R.drawable.btn_preview_pause_select);
				// The time display is refreshed only on the start path.
				activity.updateTimeText(4);
			}
		}
	}
}
