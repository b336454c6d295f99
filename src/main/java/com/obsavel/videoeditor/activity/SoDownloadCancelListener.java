package com.obsavel.videoeditor.activity;

import android.view.View;

class SoDownloadCancelListener implements View.OnClickListener {

    final MainActivity activity;

    SoDownloadCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing can be edited without the codec library: leave the app.
        activity.finish();
    }
}
