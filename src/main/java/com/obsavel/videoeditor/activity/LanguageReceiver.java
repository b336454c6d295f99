package com.obsavel.videoeditor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LanguageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    LanguageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The settings screen changed the language: rebuild the screen with its strings.
        activity.recreate();
    }
}
