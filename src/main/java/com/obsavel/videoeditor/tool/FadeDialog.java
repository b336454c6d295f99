package com.obsavel.videoeditor.tool;

import android.app.Dialog;
import android.content.Context;

/** A dialog whose style (fade_dialog_style) fades it in and out. */
public class FadeDialog extends Dialog {

	public FadeDialog(Context context, int style) {
		super(context, style);
	}
}
