/*
 * Forwards a tap to MainActivity.showDownloadSoDialog with the library flag given when the
 * listener was created.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

class SoDownloadOkListener implements View.OnClickListener {

    final MainActivity activity;
    private final int soNameFlag;

    SoDownloadOkListener(MainActivity activity, int soNameFlag) {
        this.activity = activity;
        this.soNameFlag = soNameFlag;
    }

    @Override
    public void onClick(View v) {
        activity.showDownloadSoDialog(soNameFlag);
    }
}
