package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.view.View;

import com.obsavel.videoeditor.VideoEditorApplication;

class SwitchStorageListener implements View.OnClickListener {

    final Activity activity;
    private final int current;

    SwitchStorageListener(Activity activity, int current) {
        this.activity = activity;
        this.current = current;
    }

    @Override
    public void onClick(View v) {
        // From the SD card (1) to internal storage, and back.
        VideoEditorApplication.setInternalStorage(current == 1);
    }
}
