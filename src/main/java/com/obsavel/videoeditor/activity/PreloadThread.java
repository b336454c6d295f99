package com.obsavel.videoeditor.activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.xvideo.videoeditor.database.MediaClip;

/**
 * Keeps a deep copy of the clips as they came, which a discard puts back.
 */
class PreloadThread extends Thread {

    final ConfigFilterActivity activity;

    PreloadThread(ConfigFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clipArrayBackup.addAll(copyClips(activity.mediaDatabase.getClipArray()));
    }

    // through serialization, since edits change the clips in place
    @SuppressWarnings("unchecked")
    static ArrayList<MediaClip> copyClips(ArrayList<MediaClip> clips) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(clips);
            out.close();
            return (ArrayList<MediaClip>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
