/*
 * Reacts to player messages by their what code, sharing the activity's players, surfaces, time
 * fields and seek bar. msg.obj carries the player the message is about, and isPrimaryPlayer or
 * isSecondaryPlayer picks the branch. arg1 and arg2 carry the current and total times, which feed
 * the time texts and the seek bar.
 */
package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ToastUtil;

import org.stagex.danmaku.helper.SystemUtility;
import org.stagex.danmaku.player.AbsMediaPlayer;

class ScreenshotPlaybackHandler extends Handler {

	final ScreenshotActivity activity;

	ScreenshotPlaybackHandler(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 16391:
				AbsMediaPlayer player = (AbsMediaPlayer) msg.obj;
				// The primary player is laid out on primarySurface and any other on
				// secondarySurface, using the activity's current layoutIndex.
				SurfaceView v = ScreenshotActivity.isPrimaryPlayer(player) ?
						activity.primarySurface : activity.secondarySurface;
				int layoutFuncIndex = activity.layoutIndex;
				activity.layoutSurface(player, v, layoutFuncIndex);

				break;

			case 16387:
				// For the primary player this starts the video at pathList[currentIndex] and
				// returns without a state update; the secondary player is marked ready and its
				// surface hidden before the update.
				if (ScreenshotActivity.isPrimaryPlayer(msg.obj)) {
					activity.playVideo(activity.pathList.get(activity.currentIndex),
							true);
					break;
				}
				if (ScreenshotActivity.isSecondaryPlayer(msg.obj)) {
					activity.playerReady = true;
					activity.secondarySurface.setVisibility(View.GONE);
				}

				activity.updatePlayerState();
				break;

			case 16389:
				// Either known player marks playback ready; the state is updated in every case,
				// even for an unknown player.
				if (ScreenshotActivity.isPrimaryPlayer(msg.obj)
						|| ScreenshotActivity.isSecondaryPlayer(msg.obj)) {
					activity.playerReady = true;
				}

				activity.updatePlayerState();

				break;

			case 16386:
				// Without the replay flag it rewinds, resets the time and seek bar to 0, shows a
				// toast and closes the screen. With the flag it pauses at 0 and clears the flag,
				// so the next completion closes the screen.
				if (!activity.replayOnComplete) {
					if (null != activity.mediaPlayer) {
						activity.mediaPlayer.seekTo(0);
						activity.currentTime = 0;
						activity.currentTimeText.setText(SystemUtility.getTimeString(activity.currentTime));
						activity.seekBar.setProgress(activity.currentTime);
						activity.playButton.setBackgroundResource(R.drawable.btn_preview_play_select);

						ToastUtil.show("\u64ad\u653e\u5b8c\u6210", -1, Toast.LENGTH_LONG);
						activity.finish();
					}
				} else {
					if (activity.mediaPlayer != null) {
						activity.mediaPlayer.pause();
						activity.mediaPlayer.seekTo(0);
					}
					activity.currentTime = 0;
					activity.currentTimeText.setText(SystemUtility.getTimeString(activity.currentTime));
					activity.seekBar.setProgress(activity.currentTime);
					activity.playButton.setBackgroundResource(R.drawable.btn_preview_play_select);
					activity.replayOnComplete = false;
				}
				break;

			case 16390:
				if (activity.mediaPlayer != null) {
					int totalDuration = msg.arg2;
					// Negative values mean no update: for example arg1 = -1 and arg2 = 5000 set
					// only the total text and the seek bar maximum, and leave the current time
					// alone.
					if (totalDuration >= 0) {
						activity.totalTime = totalDuration;
						activity.totalTimeText.setText(SystemUtility
								.getTimeString(activity.totalTime));
						activity.seekBar.setMax(activity.totalTime);
					}

					int currentDuration = msg.arg1;
					if (currentDuration >= 0) {
						activity.currentTime = currentDuration;
						activity.currentTimeText.setText(SystemUtility
								.getTimeString(activity.currentTime));
						activity.seekBar.setProgress(activity.currentTime);
					}
				}
				break;
		}
	}
}
