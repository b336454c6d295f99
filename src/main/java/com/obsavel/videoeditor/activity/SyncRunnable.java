/*
 * Builds the activity's info JSON and posts it to the "sync" endpoint on the calling thread; a
 * null JSON skips the post, and an IOException is only logged.
 */
package com.obsavel.videoeditor.activity;

import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.util.HttpUtil;

import java.io.IOException;

class SyncRunnable implements Runnable {

    final MainActivity activity;

    SyncRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String info = activity.buildInfoJson();
        if (info == null) {
            return;
        }
        try {
            HttpUtil.post("sync", info);
        } catch (IOException e) {
            Logger.debug("SyncRunnable", "sync failed: " + e);
        }
    }
}
