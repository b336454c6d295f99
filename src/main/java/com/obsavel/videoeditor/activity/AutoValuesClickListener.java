/*
 * Handles the random option of the filter screen's auto dialog. It applies SET_ALL_AUTO_VALUES
 * through ConfigFilterActivity, then dismisses the dialog.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videoeditor.fx.ApplyMode;

/**
 * Gives every clip a random filter, then closes the auto dialog.
 */
class AutoValuesClickListener implements View.OnClickListener {

    final ConfigFilterActivity activity;
    private final Dialog dialog;

    AutoValuesClickListener(ConfigFilterActivity activity, View.OnClickListener autoListener, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes index 0 with the auto mode. No highlight update follows, unlike the transition
        // screen's dialog options.
        activity.applyFxFilter(0, ApplyMode.SET_ALL_AUTO_VALUES, false, false);
        dialog.dismiss();
    }
}
