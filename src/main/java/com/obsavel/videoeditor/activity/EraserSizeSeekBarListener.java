/*
 * Keeps the paint pad's eraser size equal to the seek bar's progress on every change, whether the
 * user or code made it, and applies it at once. Touch start and stop are ignored.
 */
package com.obsavel.videoeditor.activity;

import android.widget.SeekBar;

class EraserSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final PaintPadActivity activity;

	EraserSizeSeekBarListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.eraserSize = progress;
		activity.updateEraserSize();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
