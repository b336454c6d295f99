/*
 * Each colour change goes to the preview panel and to the paint view's pen alike; fromUser is not
 * checked, so a colour set from code also becomes the pen colour.
 */
package com.obsavel.videoeditor.activity;

import com.obsavel.videoeditor.paintviews.ColorPickerSeekBar;

/** Shows the picked colour and makes it the pen colour. */
class PaintPadColorSeekBarListener implements ColorPickerSeekBar.onColorSeekbarChangeListener {

	final PaintPadActivity activity;

	PaintPadColorSeekBarListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorChanged(ColorPickerSeekBar seekBar, int color, boolean fromUser) {
		activity.newColorPanel.setColor(color);
		activity.paintView.setPenColor(color);
	}
}
