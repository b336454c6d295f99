package com.obsavel.export;

import android.content.Context;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.storage.MediaDirUtils;

import java.io.File;

// The export tasks: the work files that exports keep in the export dir until the home screen closes.
public class ExportManager {

    private static ExportManager instance;
    private final File taskDir;

    private ExportManager() {
        taskDir = new File(MediaDirUtils.getWorkDir(1));
        taskDir.mkdirs();
    }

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

    public void clearTasks() {
        File[] files = taskDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
