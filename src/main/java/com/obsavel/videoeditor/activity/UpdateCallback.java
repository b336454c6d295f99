/*
 * Handles the update check's answer for MainActivity. When the server's version code is higher
 * than the installed one, it shows a dialog naming the new version with OK and cancel texts, and
 * OK opens the download URL in a viewer. The URL is kept in a field between onResult and onClick,
 * so the last answer that showed a dialog is the one opened.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.update.UpdateChecker;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.LocaleUtil;

class UpdateCallback implements UpdateChecker.Callback, View.OnClickListener {

    final MainActivity activity;
    private String downloadUrl;

    UpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int versionCode, String versionName, String downloadUrl) {
        // An equal or lower code means the installed build is current, so nothing is shown; a
        // server code of 12 against an installed 12 returns here.
        if (versionCode <= LocaleUtil.getVersionCode(activity)) {
            return;
        }
        // Stored before the dialog appears, so onClick always sees this answer's URL.
        this.downloadUrl = downloadUrl;
        Dialog dialog = DialogUtil.showDialog(activity, MainActivity.updateText, versionName,
                true, true, this, null);
        ((Button) dialog.findViewById(R.id.bt_dialog_ok)).setText(MainActivity.sureText);
        ((Button) dialog.findViewById(R.id.bt_dialog_cancel)).setText(MainActivity.cancelText);
    }

    @Override
    public void onError(Exception e) {
        Logger.debug("UpdateCallback", "version check failed: " + e);
    }

    // OK of the update dialog
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
