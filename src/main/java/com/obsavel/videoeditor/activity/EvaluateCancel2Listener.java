/*
 * The don't-ask-again button of the home screen's watermark dialog. It dismisses the dialog,
 * records the refusal in the credit preferences and, when the back key opened the dialog,
 * continues the exit.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class EvaluateCancel2Listener implements View.OnClickListener {

    final MainActivity activity;
    private final SharedPreferences creditPrefs;
    private final Dialog dialog;
    private final boolean isBack;

    EvaluateCancel2Listener(MainActivity activity, SharedPreferences creditPrefs,
                            Dialog dialog, boolean isBack) {
        this.activity = activity;
        this.creditPrefs = creditPrefs;
        this.dialog = dialog;
        this.isBack = isBack;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog does not outlive the activity if handleBackPress ends it.
        dialog.dismiss();
        // "Don't ask again": showEvaluateDialog reads this key.
        creditPrefs.edit().putBoolean("removeWaterMark_tipnologer", true).commit();
        // The commit above writes synchronously, so the flag is stored before the exit starts.
        if (isBack) {
            activity.handleBackPress();
        }
    }
}
