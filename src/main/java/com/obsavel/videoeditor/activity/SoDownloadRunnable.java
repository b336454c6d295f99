/*
 * Downloads a native library over HTTP to the path chosen by soNameFlag, on whatever thread runs
 * it, and reports to MainActivity's static handler. Message 0 carries the percent done, message 1
 * means success and message 2 failure; the last two carry the dialog. After the file is written,
 * it records the download in preferences, stores an MD5 and loads the library with System.load
 * before reporting success. A load error is therefore also reported as failure.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.Context;

import com.obsavel.videoeditor.AppPrefs;
import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.util.FileUtils;
import com.obsavel.videoeditor.util.HttpUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

class SoDownloadRunnable implements Runnable {

    final MainActivity activity;
    private final int soNameFlag;
    private final Dialog dialog;

    SoDownloadRunnable(MainActivity activity, int soNameFlag, Dialog dialog) {
        this.activity = activity;
        this.soNameFlag = soNameFlag;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String soPath = MediaDirUtils.getSoPath(soNameFlag);
        try {
            HttpURLConnection connection = HttpUtil.open("so");
            // getContentLength gives -1 when the server sends no length; in that case no progress
            // messages are sent.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(soPath);
            byte[] buffer = new byte[8192];
            long done = 0;
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                done += count;
                if (total > 0) {
                    // The percent goes in arg1: 4,000,000 of 8,000,000 bytes gives 50. Working in
                    // long with multiplication before division keeps the result from truncating to
                    // 0 and done * 100 from overflowing.
                    MainActivity.handler.obtainMessage(0, (int) (done * 100 / total), 0).sendToTarget();
                }
            }
            out.close();
            in.close();
            // Recorded as initEnvironment reads them at the next start.
            activity.getSharedPreferences("so_info", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_download", true).commit();
            // The hash is taken of libffmpeg.so in the app's data lib directory, not of the file
            // just written at soPath.
            AppPrefs.setSoMd5(activity, FileUtils.getFileMd5(
                    activity.getApplicationInfo().dataDir + "/lib/libffmpeg.so"));
            System.load(soPath);
            MainActivity.handler.obtainMessage(1, dialog).sendToTarget();
        } catch (Throwable e) {
            e.printStackTrace();
            MainActivity.handler.obtainMessage(2, dialog).sendToTarget();
        }
    }
}
