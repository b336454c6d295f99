package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.view.View;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.tool.SettingsPrefs;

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
        // Stored as the settings screen's Save path choice: 2 is the phone's storage, 1 the SD card.
        SettingsPrefs.setSavePathIndex(activity, current == 1 ? 2 : 1);
    }
}
