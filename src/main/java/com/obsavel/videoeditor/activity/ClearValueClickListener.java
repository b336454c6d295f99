/*
 * Handles the clear option of the transition screen's auto dialog. It applies SET_ALL_NULL, resets
 * the list highlight, then dismisses the dialog.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videoeditor.fx.ApplyMode;

/**
 * Clears the transition of every clip, then closes the auto dialog.
 */
class ClearValueClickListener implements View.OnClickListener {

	final ConfigTransActivity activity;
	private final Dialog dialog;

	ClearValueClickListener(ConfigTransActivity activity, View.OnClickListener autoListener, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.applyTransMode(0, ApplyMode.SET_ALL_NULL, false, false);
		// Called after applyTransMode, so the highlight reflects the cleared transitions.
		activity.updateTransHighlight(-1);
		dialog.dismiss();
	}
}
