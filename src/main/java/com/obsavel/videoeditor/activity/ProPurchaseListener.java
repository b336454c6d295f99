/*
 * Starts the purchase of the pro product through the shared BillingHelper, passing an AdCallback
 * on the main activity as the callback.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.obsavel.billing.core.BillingHelper;

class ProPurchaseListener implements View.OnClickListener {

    final MainActivity activity;

    ProPurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BillingHelper.getInstance().purchase(activity,
                "android.xvideostdio.billing.pro", new AdCallback(activity), 4);
    }
}
