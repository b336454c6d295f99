/*
 * Seeks the player only for the user's own changes and keeps currentTime and its label in step
 * with them; progress set from code is ignored.
 */
package com.obsavel.videoeditor.activity;

import android.widget.SeekBar;

import org.stagex.danmaku.helper.SystemUtility;

class ScreenshotSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ScreenshotActivity activity;

	ScreenshotSeekListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			activity.mediaPlayer.seekTo(progress);
			activity.currentTime = progress;
			activity.currentTimeText.setText(SystemUtility.getTimeString(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
