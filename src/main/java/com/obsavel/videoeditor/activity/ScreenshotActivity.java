package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wen.ling.videoeditor.R;

import java.util.List;

import org.stagex.danmaku.player.AbsMediaPlayer;

/**
 * Plays one video of the playlist and saves frames of it as PNG screenshots.
 */
public class ScreenshotActivity extends Activity {

	Context context;
	List<String> pathList;
	int currentIndex;
	AbsMediaPlayer mediaPlayer;
	boolean playerReady;
	// Turns the next completion into a rewind instead of closing the screen.
	boolean replayOnComplete;
	// 0 fits the video into its surface keeping its shape; any other value fills the surface.
	int layoutIndex;
	int currentTime;
	int totalTime;
	String savedPath;
	SurfaceView primarySurface;
	SurfaceView secondarySurface;
	View playButton;
	TextView currentTimeText;
	TextView totalTimeText;
	SeekBar seekBar;
	ScreenshotPlaybackHandler playbackHandler;
	ScreenshotSaveHandler saveHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenshot_activity);
		context = this;
		pathList = getIntent().getStringArrayListExtra("playlist");
		currentIndex = getIntent().getIntExtra("selected", 0);
		playbackHandler = new ScreenshotPlaybackHandler(this);
		saveHandler = new ScreenshotSaveHandler(this);

		primarySurface = (SurfaceView) findViewById(R.id.surface_primary);
		secondarySurface = (SurfaceView) findViewById(R.id.surface_secondary);
		playButton = findViewById(R.id.bt_play);
		playButton.setOnClickListener(new ScreenshotPlayPauseListener(this));
		findViewById(R.id.bt_shot).setOnClickListener(new ScreenshotShotListener(this));
		currentTimeText = (TextView) findViewById(R.id.tv_current_time);
		totalTimeText = (TextView) findViewById(R.id.tv_total_time);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new ScreenshotSeekListener(this));
		// Playback starts once the primary surface exists.
		primarySurface.getHolder().addCallback(new ScreenshotSurfaceCallback(this));
	}

	static boolean isPrimaryPlayer(Object player) {
		return !((AbsMediaPlayer) player).isSecondary();
	}

	static boolean isSecondaryPlayer(Object player) {
		return ((AbsMediaPlayer) player).isSecondary();
	}

	// Plays path on the secondary surface (the fallback) or on the primary one.
	void playVideo(String path, boolean secondary) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		playerReady = false;
		mediaPlayer = new AbsMediaPlayer(playbackHandler, secondary);
		mediaPlayer.open(path, (secondary ? secondarySurface : primarySurface).getHolder());
	}

	void updatePlayerState() {
		if (playerReady) {
			mediaPlayer.start();
			updateTimeText(4);
		}
		playButton.setBackgroundResource(mediaPlayer.isPlaying()
				? R.drawable.btn_preview_pause_select : R.drawable.btn_preview_play_select);
	}

	// Has the player report its times now and, while it plays, this many times a second.
	void updateTimeText(int timesPerSecond) {
		mediaPlayer.reportTime(1000 / timesPerSecond);
	}

	void layoutSurface(AbsMediaPlayer player, SurfaceView surface, int layoutIndex) {
		View parent = (View) surface.getParent();
		int width = parent.getWidth();
		int height = parent.getHeight();
		int videoWidth = player.getVideoWidth();
		int videoHeight = player.getVideoHeight();
		if (layoutIndex == 0 && videoWidth > 0 && videoHeight > 0) {
			if (width * videoHeight > height * videoWidth) {
				width = height * videoWidth / videoHeight;
			} else {
				height = width * videoHeight / videoWidth;
			}
		}
		surface.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
	}

	@Override
	protected void onDestroy() {
		playbackHandler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
