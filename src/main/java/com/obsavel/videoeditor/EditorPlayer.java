package com.obsavel.videoeditor;

import android.app.Activity;
import android.os.Handler;

import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;

import java.util.ArrayList;

import hl.productor.player.GlPlayerView;

/** Plays a project through the renderer; the clips' times in seconds come from their durations. */
public class EditorPlayer {

	private final GlPlayerView glView;
	private float[] clipTimes = { 0 };

	public EditorPlayer(Activity activity, GlPlayerView glView, Handler handler) {
		this.glView = glView;
	}

	public void setMediaDatabase(MediaDatabase mediaDatabase) {
		ArrayList<MediaClip> clips = mediaDatabase.getClipArray();
		clipTimes = new float[clips.size() + 1];
		for (int i = 0; i < clips.size(); i++) {
			clipTimes[i + 1] = clipTimes[i] + clips.get(i).duration / 1000f;
		}
		glView.setClipTimes(clipTimes);
	}

	public float getClipStartTime(int clipIndex) {
		return clipTimes[clipIndex];
	}

	/** The clip playing at a time; past the end, the last clip. */
	public int getClipIndexByTime(float time) {
		int index = 0;
		while (index < clipTimes.length - 2 && time >= clipTimes[index + 1]) {
			index++;
		}
		return index;
	}

	public void play() {
		glView.play();
	}
}
