/*
 * Copies each seek bar progress into the activity's penSize, then calls updatePenSize; touch start
 * and stop do nothing.
 */
package com.obsavel.videoeditor.activity;

import android.widget.SeekBar;

class PenSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final PaintPadActivity activity;

	PenSizeSeekBarListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is used as the size directly, so the bar's range sets the pen size range.
		activity.penSize = progress;
		activity.updatePenSize();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
