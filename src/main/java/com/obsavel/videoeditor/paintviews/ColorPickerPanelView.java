/*
 * A plain view that shows one colour: setColor replaces its whole background with that solid
 * colour.
 */
package com.obsavel.videoeditor.paintviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerPanelView extends View {

	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		setBackgroundColor(color);
	}
}
