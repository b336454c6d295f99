/*
 * Opens SettingHelpActivity from the home screen, building the intent from the activity's stored
 * context field.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final MainActivity activity;

    HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, SettingHelpActivity.class));
    }
}
