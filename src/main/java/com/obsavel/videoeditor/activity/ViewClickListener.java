package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;

/**
 * Back discards, the tick saves, and the preview area or its button plays or pauses.
 */
class ViewClickListener implements View.OnClickListener {

	final ConfigTransActivity activity;

	ViewClickListener(ConfigTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				activity.exitWithResult(false);
				break;
			case R.id.rl_next:
				activity.exitWithResult(true);
				break;
			default:
				if (activity.glView.isPlaying()) {
					activity.pausePlayback();
				} else {
					activity.editorPlayer.play();
					activity.previewButton.setVisibility(View.GONE);
					activity.updatePlaybackState(0);
				}
				break;
		}
	}
}
