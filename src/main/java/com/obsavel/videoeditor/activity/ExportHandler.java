/*
 * Receives the outcome posted by ExportLogRunnable and only logs it. On what 0 the server's answer
 * is printed; any other value logs a failure line.
 */
package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Message;

import com.obsavel.videoeditor.tool.Logger;

class ExportHandler extends Handler {

    final MainActivity activity;

    ExportHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0: the server took the failed export's log, 1: the upload failed
        Logger.debug("ExportHandler", msg.what == 0 ? "export log sent: " + msg.obj
                : "export log not sent");
    }
}
