package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videoeditor.fx.ApplyMode;

/**
 * On the "auto values" option: gives every clip a random transition, then closes the auto dialog.
 */
class AutoValueClickListener implements View.OnClickListener {

	final ConfigTransActivity activity;
	private final Dialog dialog;

	AutoValueClickListener(ConfigTransActivity activity, View.OnClickListener autoListener, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.applyTransMode(0, ApplyMode.SET_ALL_AUTO_VALUES, false, false);
		activity.updateTransHighlight(-1);
		dialog.dismiss();
	}
}
