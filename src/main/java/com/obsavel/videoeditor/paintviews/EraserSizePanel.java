package com.obsavel.videoeditor.paintviews;

import android.content.Context;

/** The eraser's size preview. */
public class EraserSizePanel extends PenSizePanel {

	public EraserSizePanel(Context context) {
		super(context);
	}
}
