/*
 * One listener serves the back and tick buttons and the preview, and it tells them apart by view
 * id; finishWithResult gets false for back and true for the tick. Any other id toggles playback
 * according to the player view's state.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;

/**
 * Back discards, the tick saves, and the preview area or its button plays or pauses.
 */
class PreviewClickListener implements View.OnClickListener {

    final ConfigFilterActivity activity;

    PreviewClickListener(ConfigFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                activity.finishWithResult(false);
                break;
            case R.id.rl_next:
                activity.finishWithResult(true);
                break;
            default:
                // Any id other than the two buttons lands here, so another view given this
                // listener also toggles playback.
                if (activity.glPlayerView.isPlaying()) {
                    activity.pausePlayback();
                } else {
                    activity.fxPlayer.play();
                    // Starting hides the play button, and the activity is then told state 0.
                    activity.btnPreview.setVisibility(View.GONE);
                    activity.updatePlaybackState(0);
                }
                break;
        }
    }
}
