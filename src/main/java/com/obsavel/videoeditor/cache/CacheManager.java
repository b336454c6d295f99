package com.obsavel.videoeditor.cache;

import com.obsavel.videoeditor.VideoEditorApplication;

import java.io.File;

public class CacheManager {

    // Thumbnails and other cached files are not needed once the home screen closes.
    public static void clearUnused() {
        File[] files = VideoEditorApplication.getInstance().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
