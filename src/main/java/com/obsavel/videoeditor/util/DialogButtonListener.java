/*
 * Wraps a button's click so that the dialog is dismissed first and the wrapped listener, if any,
 * runs after it. A null listener makes the button only close the dialog.
 */
package com.obsavel.videoeditor.util;

import android.app.Dialog;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {

	private final Dialog dialog;
	private final View.OnClickListener listener;

	DialogButtonListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
