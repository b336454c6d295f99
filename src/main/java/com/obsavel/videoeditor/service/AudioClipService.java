/*
 * A bound service that plays the entries of a media database in step with a preview clock. Clients
 * reach it through ClipBinder, load entries with setMediaDatabase, then call syncProgress for each
 * timeline position. It holds at most one MediaPlayer, replaced when the position enters a
 * different entry, and every method is synchronized over that player and the current entry.
 */
package com.obsavel.videoeditor.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.obsavel.videoeditor.tool.Logger;

import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.SoundEntity;

import java.util.ArrayList;

/** Plays the project's music in step with the preview time. */
public class AudioClipService extends Service {

	public class ClipBinder extends Binder {
		public AudioClipService getService() {
			return AudioClipService.this;
		}
	}

	private final IBinder binder = new ClipBinder();
	private ArrayList<SoundEntity> sounds = new ArrayList<SoundEntity>();
	private SoundEntity current;
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Package-private hook that chooses which entries get played; subclasses override it.
	 */
	ArrayList<SoundEntity> getSounds(MediaDatabase mediaDatabase) {
		return mediaDatabase.getSoundList();
	}

	public synchronized void setMediaDatabase(MediaDatabase mediaDatabase) {
		sounds = getSounds(mediaDatabase);
	}

	/** Moves to the sound that covers ms of the project timeline, and plays it on if playing. */
	public synchronized void syncProgress(int ms, boolean playing) {
		SoundEntity sound = null;
		for (SoundEntity s : sounds) {
			// Ranges include the start and exclude the end, and when entries overlap the last
			// match in the list wins.
			if (ms >= s.gVideoStartTime && ms < s.gVideoEndTime) {
				sound = s;
			}
		}
		if (sound != current) {
			// stop releases the old player and clears current, which is why current is assigned
			// only after it.
			stop();
			current = sound;
			if (sound != null) {
				MediaPlayer p = new MediaPlayer();
				try {
					p.setDataSource(sound.local_path);
					p.prepare();
					player = p;
				} catch (Exception e) {
					p.release();
					Logger.error("AudioClipService", sound.local_path + ": " + e);
				}
			}
		}
		if (player == null) {
			return;
		}
		// Seeks to the offset inside the entry: ms 12000 in an entry starting at 10000 seeks to
		// 2000.
		player.seekTo(ms - current.gVideoStartTime);
		if (playing) {
			player.start();
		} else {
			pause();
		}
	}

	public synchronized void play() {
		if (player != null) {
			player.start();
		}
	}

	public synchronized void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public synchronized void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		current = null;
	}
}
