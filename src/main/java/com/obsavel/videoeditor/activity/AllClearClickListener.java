/*
 * Handles the clear option of the filter screen's auto dialog. It asks ConfigFilterActivity to
 * apply SET_ALL_NULL across the clips, then dismisses the dialog it was given.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.obsavel.videoeditor.fx.ApplyMode;

/**
 * Clears the filter of every clip, then closes the auto dialog.
 */
class AllClearClickListener implements View.OnClickListener {

    final ConfigFilterActivity activity;
    private final Dialog dialog;

    AllClearClickListener(ConfigFilterActivity activity, View.OnClickListener autoListener, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Index 0 goes with the clearing mode. The two false flags match the other auto-dialog
        // options of this screen.
        activity.applyFxFilter(0, ApplyMode.SET_ALL_NULL, false, false);
        dialog.dismiss();
    }
}
