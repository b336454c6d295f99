/*
 * OK button of the paint pad's description dialog. It dismisses the dialog it was given and does
 * nothing else.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

class DescriptionDialogOkListener implements View.OnClickListener {

	final PaintPadActivity activity;
	private final Dialog dialog;

	DescriptionDialogOkListener(PaintPadActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
