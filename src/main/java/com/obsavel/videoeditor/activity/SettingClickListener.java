/*
 * Opens SettingActivity when the attached view is tapped, using the MainActivity's stored context
 * as the origin.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, SettingActivity.class));
    }
}
