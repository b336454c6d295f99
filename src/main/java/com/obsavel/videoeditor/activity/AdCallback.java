/*
 * Billing callback for the home screen. When a purchase result lists the watermark-removal SKU
 * among the owned ones, it sets the application-wide watermark flag; any other result changes
 * nothing.
 */
package com.obsavel.videoeditor.activity;

import com.obsavel.billing.core.BillingHelper;
import com.obsavel.videoeditor.VideoEditorApplication;

import java.util.List;

class AdCallback implements BillingHelper.Callback {

    final MainActivity activity;

    AdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResult(int requestCode, List<String> ownedSkus) {
        if (ownedSkus.contains("android.xvideostdio.billing.wipeoffwatermark")) {
            VideoEditorApplication.watermarkUnlocked = true;
        }
    }
}
