// Stands in for the GL video renderer: keeps the render time and play range, advances the time while playing, draws no video.
package hl.productor.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public class GlPlayerView extends View implements Runnable {

	/** Sent to the screen's handler when the play range has been played to its end. */
	public static final int MSG_PLAY_END = 1;
	private static final int FRAME_MS = 40;

	private final Handler handler;
	private float renderTime;
	private int rangeStart;
	private int rangeEnd;
	// Start time in seconds of each clip, and the project's end as the last entry
	private float[] clipTimes;
	private boolean playing;
	private long lastFrame;

	public GlPlayerView(Activity activity, Handler handler) {
		super(activity);
		this.handler = handler;
		setBackgroundColor(Color.BLACK);
	}

	public void setClipTimes(float[] clipTimes) {
		this.clipTimes = clipTimes;
	}

	public boolean isRenderReady() {
		return clipTimes != null;
	}

	public float getRenderTime() {
		return renderTime;
	}

	public void setRenderTime(float renderTime) {
		this.renderTime = renderTime;
	}

	public void setPlayRange(int startClip, int endClip) {
		rangeStart = startClip;
		rangeEnd = endClip;
	}

	private float rangeEndTime() {
		return clipTimes[Math.min(rangeEnd, clipTimes.length - 1)];
	}

	public boolean isPlaying() {
		return playing;
	}

	/** Plays from the render time, or from the range's start when the time lies outside it. */
	public void play() {
		float start = clipTimes[Math.min(rangeStart, clipTimes.length - 1)];
		if (renderTime < start || renderTime >= rangeEndTime()) {
			renderTime = start;
		}
		playing = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.removeCallbacks(this);
		handler.postDelayed(this, FRAME_MS);
	}

	public void pause() {
		playing = false;
	}

	public void stopRender() {
		handler.removeCallbacks(this);
	}

	public void release() {
		pause();
		stopRender();
	}

	public void refresh() {
		invalidate();
	}

	public void seekTo(int ms) {
		invalidate();
	}

	@Override
	public void run() {
		if (!playing) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		renderTime += (now - lastFrame) / 1000f;
		lastFrame = now;
		if (renderTime >= rangeEndTime()) {
			renderTime = rangeEndTime();
			playing = false;
			handler.sendEmptyMessage(MSG_PLAY_END);
		} else {
			handler.postDelayed(this, FRAME_MS);
		}
	}
}
