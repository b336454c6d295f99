/*
 * Main-looper handler that the filter screen and its GlPlayerView post to. It pauses playback when
 * it ends, jumps the preview to a tapped clip, rebuilds the player's clip times, redraws, and
 * applies a drag reorder of clips.
 */
package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import org.xvideo.videoeditor.database.MediaClip;

import hl.productor.player.GlPlayerView;

/**
 * Messages of the filter screen and of its player.
 */
class FxHandler extends Handler {

    final ConfigFilterActivity activity;

    FxHandler(ConfigFilterActivity activity) {
        // Bound to the main looper, so every case touches views on the UI thread, whichever thread
        // sent the message.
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
                // The preview moves to the tapped clip, then the clip and its filter are selected.
                int position = (Integer) msg.obj;
                // Example: tapping clip 2 limits playback to the range 2 to 3 and seeks to clip
                // 2's start, the sum of the durations of clips 0 and 1 in seconds. A nonzero arg1
                // becomes the flag passed to setCurrentClipIndex.
                activity.glPlayerView.setPlayRange(position, position + 1);
                activity.glPlayerView.setRenderTime(activity.fxPlayer.getClipStartTime(position));
                activity.setCurrentClipIndex(position, msg.arg1 != 0);
                activity.refreshFxSelection(position);
                activity.glPlayerView.refresh();
                break;
            case 8:
                // Recomputes the clip start times; without this, getClipStartTime would return
                // offsets from the old durations.
                activity.fxPlayer.setMediaDatabase(activity.mediaDatabase);
                break;
            case 9:
                activity.glPlayerView.refresh();
                break;
            case 17:
                ArrayList<MediaClip> clips = activity.mediaDatabase.getClipArray();
                // remove returns the moved clip, then add inserts it at toPosition in the
                // shortened list. Example: moving 0 to 2 in [A,B,C] gives [B,C,A].
                clips.add(msg.getData().getInt("toPosition"), clips.remove(msg.getData().getInt("fromPosition")));
                activity.storyBoardView.setData(clips);
                // Times are rebuilt after the reorder, so seeking to a clip matches the new order.
                activity.fxPlayer.setMediaDatabase(activity.mediaDatabase);
                break;
            default:
                break;
        }
    }
}
