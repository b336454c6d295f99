/*
 * Starts the editor player, then calls updatePlaybackState with 0 on the transition screen.
 */
package com.obsavel.videoeditor.activity;

/**
 * Restarts the preview that onPause stopped.
 */
class ResumePlayRunnable implements Runnable {

	final ConfigTransActivity activity;

	ResumePlayRunnable(ConfigTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.editorPlayer.play();
		activity.updatePlaybackState(0);
	}
}
