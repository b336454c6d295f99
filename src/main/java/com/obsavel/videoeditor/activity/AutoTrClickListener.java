/*
 * Looks up the list index of the project's current transition id. It then opens the transition
 * auto dialog, titled with the matching name resource.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.obsavel.videoeditor.fx.AutoMode;
import com.obsavel.videoeditor.fx.FxFilterUtils;

/**
 * Opens the auto dialog, named after the current transition.
 */
class AutoTrClickListener implements View.OnClickListener {

	final ConfigTransActivity activity;

	AutoTrClickListener(ConfigTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = FxFilterUtils.getTransIndexById(activity.mediaDatabase.getTR_CURRENT_VALUES());
		// transNameIds is read by the transition index, so it must stay in the same order as
		// FxFilterUtils' transition list.
		activity.showAutoSelectDialog(AutoMode.TR_AUTO, this, ConfigTransActivity.transNameIds[index]);
	}
}
