/*
 * Plain cancel for the same watermark dialog. It dismisses the dialog and, if back opened it,
 * continues the exit. It writes no preference, and the creditPrefs argument is not kept.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class EvaluateCancelListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;
    private final boolean isBack;

    EvaluateCancelListener(MainActivity activity, SharedPreferences creditPrefs,
                           Dialog dialog, boolean isBack) {
        this.activity = activity;
        this.dialog = dialog;
        this.isBack = isBack;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before handleBackPress, so the dialog is gone before the exit runs.
        dialog.dismiss();
        // Opened by back: go on with the exit that back started.
        if (isBack) {
            activity.handleBackPress();
        }
    }
}
