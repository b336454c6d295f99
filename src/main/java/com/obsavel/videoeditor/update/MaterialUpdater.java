package com.obsavel.videoeditor.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.util.HttpUtil;

import org.json.JSONObject;

// Asks the server for the version of its materials, off the main thread; answers on the main thread.
public class MaterialUpdater {

    public interface Callback {
        void onResult(int materialVersion);
    }

    public static void check(Context context, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                int version = new JSONObject(HttpUtil.get("materials")).getInt("materialVersion");
                main.post(() -> callback.onResult(version));
            } catch (Exception e) {
                Logger.debug("MaterialUpdater", "material check failed: " + e);
            }
        }).start();
    }
}
