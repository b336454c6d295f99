package com.obsavel.videoeditor.activity;

import com.obsavel.videoeditor.tool.SettingsPrefs;

class UnlockRunnable implements Runnable {

    final MainActivity activity;

    UnlockRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Keeps the ad unlock that initAdMode granted for the next starts.
        SettingsPrefs.setAdUnlocked(activity, true);
    }
}
