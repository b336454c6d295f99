/*
 * Background job that sends a failed export's debug log. It reads the whole log file into memory
 * and posts it with the two image paths and the background music size as one text body. Once the
 * post returns without an IOException, it clears the stored export keys. The outcome goes to the
 * home screen's exportHandler.
 */
package com.obsavel.videoeditor.activity;

import android.content.SharedPreferences;

import com.obsavel.videoeditor.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class ExportLogRunnable implements Runnable {

    final MainActivity activity;
    private final String preImagePath;
    private final String logPath;
    private final String jniImagePath;
    private final int bgMusicSize;
    private final SharedPreferences exportPrefs;

    ExportLogRunnable(MainActivity activity, String preImagePath, String logPath,
                      String jniImagePath, int bgMusicSize, SharedPreferences exportPrefs) {
        this.activity = activity;
        this.preImagePath = preImagePath;
        this.logPath = logPath;
        this.jniImagePath = jniImagePath;
        this.bgMusicSize = bgMusicSize;
        this.exportPrefs = exportPrefs;
    }

    @Override
    public void run() {
        String answer;
        try {
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // Read in 8 KB chunks; the loop stops when read returns 0 or -1 at end of file.
            InputStream in = new FileInputStream(logPath);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                log.write(buffer, 0, count);
            }
            in.close();
            // The body is key=value lines followed by the raw log, for example preImage=<path>,
            // jniImage=<path>, bgMusicSize=12, then the log text. log.toString decodes the bytes
            // with the platform default charset.
            answer = HttpUtil.post("log", "preImage=" + preImagePath + "\njniImage=" + jniImagePath
                    + "\nbgMusicSize=" + bgMusicSize + "\n" + log.toString());
            // The keys are removed only after post returns, so an upload that throws leaves them
            // stored.
            exportPrefs.edit().remove("debug_log_path").remove("export_pre_image_path")
                    .remove("export_jni_image_path").remove("export_bg_music_size").commit();
        } catch (IOException e) {
            answer = null;
        }
        // A non-null answer becomes what 0 with the answer as obj. A null answer, whether from
        // post or from an IOException, becomes what 1. The message is handled on the handler's own
        // looper, not on this worker thread.
        activity.exportHandler.obtainMessage(answer != null ? 0 : 1, answer).sendToTarget();
    }
}
