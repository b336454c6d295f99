package com.obsavel.videoeditor.util;

import com.obsavel.videoeditor.VideoEditorApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SdCardUtils {

    // Whether a file can be written in the app dir of the storage in use; on failure info gets
    // the reason ("EACCES" when permission is missing).
    public static boolean checkSdCard(ArrayList<String> info) {
        File dir = new File(VideoEditorApplication.getAppDir());
        dir.mkdirs();
        File probe = new File(dir, ".sdcheck");
        try {
            new FileOutputStream(probe).close();
            probe.delete();
            return true;
        } catch (IOException e) {
            info.add(e.toString());
            return false;
        }
    }
}
