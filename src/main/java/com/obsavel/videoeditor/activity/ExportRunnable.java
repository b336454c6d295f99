package com.obsavel.videoeditor.activity;

import com.obsavel.export.ExportManager;

class ExportRunnable implements Runnable {

    final MainActivity activity;

    ExportRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing failed: the manager is only made ready, off the main thread.
        ExportManager.getInstance(activity);
    }
}
