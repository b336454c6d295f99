/*
 * OK button of a tip dialog on the home screen. It only dismisses the dialog passed in and changes
 * nothing else.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

class DebugTipOkListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    DebugTipOkListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
