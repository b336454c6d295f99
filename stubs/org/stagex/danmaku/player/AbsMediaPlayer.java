// Stand-in for the danmaku player library's AbsMediaPlayer: hands on to android.media.MediaPlayer and reports to the screen's Handler.
package org.stagex.danmaku.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AbsMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, Runnable {

	// the message codes; obj is always the sending player
	static final int COMPLETED = 16386;
	static final int ERROR = 16387;
	static final int PREPARED = 16389;
	static final int TIME = 16390;
	static final int VIDEO_SIZE = 16391;

	private final MediaPlayer player = new MediaPlayer();
	private final Handler handler;
	private final boolean secondary;
	private boolean prepared;
	private int reportInterval;

	public AbsMediaPlayer(Handler handler, boolean secondary) {
		this.handler = handler;
		this.secondary = secondary;
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setOnVideoSizeChangedListener(this);
	}

	public boolean isSecondary() {
		return secondary;
	}

	// Loads the file onto the display; the outcome comes as PREPARED or ERROR.
	public void open(String path, SurfaceHolder display) {
		try {
			player.setDisplay(display);
			player.setDataSource(path);
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	// Calls before the file is loaded are dropped, as the library does.
	public void start() {
		if (prepared) {
			player.start();
		}
	}

	public void pause() {
		player.pause();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void seekTo(int ms) {
		if (prepared) {
			player.seekTo(ms);
		}
	}

	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public int getVideoWidth() {
		return player.getVideoWidth();
	}

	public int getVideoHeight() {
		return player.getVideoHeight();
	}

	// Reports the times now and again every interval ms while playing.
	public void reportTime(int interval) {
		reportInterval = interval;
		handler.removeCallbacks(this);
		run();
	}

	@Override
	public void run() {
		if (prepared) {
			handler.obtainMessage(TIME, player.getCurrentPosition(), player.getDuration(), this).sendToTarget();
			if (player.isPlaying()) {
				handler.postDelayed(this, reportInterval);
			}
		}
	}

	public void release() {
		handler.removeCallbacks(this);
		prepared = false;
		player.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.obtainMessage(COMPLETED, this).sendToTarget();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = false;
		handler.obtainMessage(ERROR, what, extra, this).sendToTarget();
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		handler.obtainMessage(PREPARED, this).sendToTarget();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		handler.obtainMessage(VIDEO_SIZE, width, height, this).sendToTarget();
	}
}
