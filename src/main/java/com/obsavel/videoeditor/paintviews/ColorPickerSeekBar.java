/*
 * Turns seek-bar progress into a colour by blending between neighbouring entries of a fixed colour
 * row, and reports the result to one listener. The constructor sizes the range to the row, paints
 * the row as the track and registers the bar as its own change listener. Because of that, every
 * progress change, from touch or from code, goes through onProgressChanged.
 */
package com.obsavel.videoeditor.paintviews;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over a row of colours; each progress stands for the colour at that point.
 */
public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface onColorSeekbarChangeListener {
		void onColorChanged(ColorPickerSeekBar seekBar, int color, boolean fromUser);
	}

	/** Neighbouring colours are STEP apart; the default progress 1386 is red. */
	private static final int[] COLORS = { Color.WHITE, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.RED, Color.BLACK };
	private static final int STEP = 231;
	private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

	private onColorSeekbarChangeListener listener;

	public ColorPickerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Seven gaps of 231 give a maximum of 1617, the position of the last colour, black.
		setMax(STEP * (COLORS.length - 1));
		setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
		setOnSeekBarChangeListener(this);
	}

	public void setOnColorSeekbarChangeListener(onColorSeekbarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The clamp keeps the top end in the last pair: 1617 / 231 = 7 would index past the row,
		// so it becomes pair 6 with fraction 1, which is black.
		int i = Math.min(progress / STEP, COLORS.length - 2);
		// Example: progress 346 gives pair 1 and fraction 115 / 231, about 0.5, so the colour is
		// roughly halfway from yellow to green.
		float fraction = (progress - i * STEP) / (float) STEP;
		listener.onColorChanged(this, (Integer) EVALUATOR.evaluate(fraction, COLORS[i], COLORS[i + 1]), fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
