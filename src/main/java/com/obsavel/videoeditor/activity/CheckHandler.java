package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Message;

import com.obsavel.billing.core.BillingHelper;
import com.obsavel.videoeditor.VideoEditorApplication;

class CheckHandler extends Handler {

    final MainActivity activity;

    CheckHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A purchase made on another screen unlocks the watermark when the home screen comes back.
        if (BillingHelper.isWatermarkUnlocked(activity)) {
            VideoEditorApplication.watermarkUnlocked = true;
        }
    }
}
