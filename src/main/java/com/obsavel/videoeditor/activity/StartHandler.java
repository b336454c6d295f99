package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {

    final MainActivity activity;

    StartHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each of the first three checks has toasted why it failed.
        if (!activity.checkUmengChannel() || !activity.initEnvironment()
                || !activity.checkSdCard()) {
            activity.finish();
            return;
        }
        activity.checkStorageSpace();
        activity.initLocalFiles();
        activity.initHandler();
        // initAdMode, reached from checkFirstRun, stops once the watermark is unlocked.
        activity.checkWatermarkPurchase();
        activity.checkFirstRun();
        activity.checkArmCompatibility();
        activity.checkExportState();
        activity.checkMaterialUpdate();
        activity.checkUpdate();
        activity.startSyncThread();
    }
}
