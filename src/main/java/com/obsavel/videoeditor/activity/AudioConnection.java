/*
 * Service connection for the transition screen. Once bound, it stores the AudioClipService in the
 * activity, hands it the project's media database and asks the activity to refresh its playback
 * state. On disconnect the reference is cleared, so later callers see null.
 */
package com.obsavel.videoeditor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obsavel.videoeditor.service.AudioClipService;

/**
 * Keeps the bound AudioClipService and brings it in step with the preview.
 */
class AudioConnection implements ServiceConnection {

	final ConfigTransActivity activity;

	AudioConnection(ConfigTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.audioClipService = ((AudioClipService.ClipBinder) service).getService();
		activity.audioClipService.setMediaDatabase(activity.mediaDatabase);
		// Called after setMediaDatabase, so the playback update works with a service that already
		// holds the project.
		activity.updatePlaybackState(-1);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.audioClipService = null;
	}
}
