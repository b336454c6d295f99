/*
 * Reports an analytics event each time the home screen's apps tab becomes checked; unchecking
 * sends nothing.
 */
package com.obsavel.videoeditor.activity;

import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;

class AppstoreCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    AppstoreCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Counts the visits of the apps tab.
        if (isChecked) {
            // Uses the activity's stored context field rather than the activity itself as the
            // event's context.
            MobclickAgent.onEvent(activity.context, "MAIN_CLICK_APPSTORE");
        }
    }
}
