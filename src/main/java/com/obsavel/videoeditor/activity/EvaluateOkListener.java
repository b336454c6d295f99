/*
 * Accept button of the watermark dialog. It dismisses the dialog, then starts a purchase of the
 * watermark-removal SKU. AdCallback receives the result and sets the unlock flag when the SKU is
 * owned.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.obsavel.billing.core.BillingHelper;

class EvaluateOkListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    EvaluateOkListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BillingHelper.getInstance().purchase(activity,
                "android.xvideostdio.billing.wipeoffwatermark", new AdCallback(activity), 4);
    }
}
