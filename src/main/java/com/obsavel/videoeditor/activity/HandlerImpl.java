/*
 * Home-screen handler for the codec library download. What 0 sets the progress bar to arg1 percent
 * and 1 dismisses the dialog in obj. What 2 dismisses the dialog, shows an incompatibility toast
 * for 6000 ms and finishes the home screen.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ToastUtil;

class HandlerImpl extends Handler {

    final MainActivity activity;

    HandlerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // so download progress in percent
                activity.progressBar.setProgress(msg.arg1);
                break;
            case 1: // so downloaded and loaded
                ((Dialog) msg.obj).dismiss();
                break;
            case 2: // so download or load failed
                ((Dialog) msg.obj).dismiss();
                ToastUtil.showToastRes(R.string.cpunotcompatible2, -1, 6000);
                activity.finish();
                break;
        }
    }
}
