/*
 * Fetches the newest version record on a new background thread and passes the outcome to the main
 * thread through a Handler on the main looper, so the callbacks can touch views. Each check posts
 * either onResult or onError.
 */
package com.obsavel.videoeditor.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obsavel.videoeditor.util.HttpUtil;

import org.json.JSONObject;

// Asks the server for the newest version, off the main thread; answers on the main thread.
public class UpdateChecker {

    public interface Callback {
        void onResult(int versionCode, String versionName, String downloadUrl);

        void onError(Exception e);
    }

    public static void check(Context context, final Callback callback) {
        // Bound to the main looper rather than the caller's thread, so results reach the UI thread
        // whoever calls check.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject version = new JSONObject(HttpUtil.get("version"));
                int code = version.getInt("versionCode");
                String name = version.getString("versionName");
                String url = version.getString("downloadUrl");
                main.post(() -> callback.onResult(code, name, url));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }
}
