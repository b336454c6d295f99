/*
 * Handles the current-values option of the filter screen's auto dialog. It spreads the project's
 * current filter to every clip, then dismisses the dialog.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videoeditor.fx.ApplyMode;
import com.obsavel.videoeditor.fx.FxFilterUtils;

/**
 * Gives every clip the current filter, then closes the auto dialog.
 */
class CurrentValuesClickListener implements View.OnClickListener {

    final ConfigFilterActivity activity;
    private final Dialog dialog;

    CurrentValuesClickListener(ConfigFilterActivity activity, View.OnClickListener autoListener, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Example: if the current filter id maps to index 3, index 3 is applied to every clip with
        // SET_ALL_SELECT_VALUES.
        activity.applyFxFilter(FxFilterUtils.getFilterIndexById(activity.mediaDatabase.getFX_CURRENT_VALUES()), ApplyMode.SET_ALL_SELECT_VALUES, false, false);
        dialog.dismiss();
    }
}
