package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videoeditor.fx.ApplyMode;
import com.obsavel.videoeditor.fx.FxFilterUtils;

/**
 * On the "current values" option: gives every clip the current transition, then closes the auto dialog.
 */
class CurrentValueClickListener implements View.OnClickListener {

	final ConfigTransActivity activity;
	private final Dialog dialog;

	CurrentValueClickListener(ConfigTransActivity activity, View.OnClickListener autoListener, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.applyTransMode(FxFilterUtils.getTransIndexById(activity.mediaDatabase.getTR_CURRENT_VALUES()), ApplyMode.SET_ALL_SELECT_VALUES, false, false);
		activity.updateTransHighlight(-1);
		dialog.dismiss();
	}
}
