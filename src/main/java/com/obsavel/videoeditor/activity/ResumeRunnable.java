/*
 * Same steps as the transition screen's resume: plays fxPlayer, then calls updatePlaybackState
 * with 0 on the filter screen.
 */
package com.obsavel.videoeditor.activity;

/**
 * Restarts the preview that onPause stopped.
 */
class ResumeRunnable implements Runnable {

    final ConfigFilterActivity activity;

    ResumeRunnable(ConfigFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fxPlayer.play();
        activity.updatePlaybackState(0);
    }
}
