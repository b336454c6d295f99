/*
 * Runs on the main looper and switches on msg.what: play end pauses, 6 moves the preview to a
 * clip, 8 and 17 reload the player from the media database, and 9 and 10 redraw.
 */
package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import org.xvideo.videoeditor.database.MediaClip;

import hl.productor.player.GlPlayerView;

/**
 * Messages of the transition screen and of its player.
 */
class PlaybackHandler extends Handler {

	final ConfigTransActivity activity;

	PlaybackHandler(ConfigTransActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case GlPlayerView.MSG_PLAY_END:
				activity.pausePlayback();
				break;
			case 6:
				// The preview moves to the tapped clip, then the clip and its transition are selected.
				int position = (Integer) msg.obj;
				activity.glView.setPlayRange(position, position + 1);
				activity.glView.setRenderTime(activity.editorPlayer.getClipStartTime(position));
				// arg1 carries a flag; any nonzero value counts as true.
				activity.selectClip(position, msg.arg1 != 0);
				activity.updateTransHighlight(position);
				activity.glView.refresh();
				break;
			case 8:
				activity.editorPlayer.setMediaDatabase(activity.mediaDatabase);
				break;
			case 9:
			case 10:
				activity.glView.refresh();
				break;
			case 17:
				ArrayList<MediaClip> clips = activity.mediaDatabase.getClipArray();
				// remove shifts later clips down before add runs, so toPosition indexes the
				// shortened list; for example, moving 1 to 3 in A B C D E gives A C D B E.
				clips.add(msg.getData().getInt("toPosition"), clips.remove(msg.getData().getInt("fromPosition")));
				activity.storyBoard.setData(clips);
				// The player is reloaded so that it follows the new order.
				activity.editorPlayer.setMediaDatabase(activity.mediaDatabase);
				break;
			default:
				break;
		}
	}
}
