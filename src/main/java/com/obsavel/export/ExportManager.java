package com.obsavel.export;

import android.content.Context;

import com.obsavel.videoeditor.VideoEditorApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// The export task list, which the home screen clears when it closes.
public class ExportManager {

    private static ExportManager instance;
    private final List<Runnable> tasks = new ArrayList<Runnable>();

    // Exports need a writable temp dir (made by MainActivity.initLocalFiles).
    public static boolean isEnabled(Context context) {
        return new File(VideoEditorApplication.getTempDir()).canWrite();
    }

    public static synchronized ExportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExportManager();
        }
        return instance;
    }

    public synchronized void clearTasks() {
        tasks.clear();
    }
}
