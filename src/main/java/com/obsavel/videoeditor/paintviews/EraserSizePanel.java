/*
 * A pen size preview under its own type, adding no behaviour.
 */
package com.obsavel.videoeditor.paintviews;

import android.content.Context;

public class EraserSizePanel extends PenSizePanel {

	public EraserSizePanel(Context context) {
		super(context);
	}
}
