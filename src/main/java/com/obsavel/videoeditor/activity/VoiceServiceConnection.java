/*
 * Binds ConfigFilterActivity to VoiceClipService. On connection it unwraps the service from the
 * ClipBinder, hands it the activity's MediaDatabase and refreshes the playback state with -1; on
 * disconnection it sets the field to null.
 */
package com.obsavel.videoeditor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obsavel.videoeditor.service.AudioClipService;
import com.obsavel.videoeditor.service.VoiceClipService;

/**
 * Keeps the bound VoiceClipService and brings it in step with the preview.
 */
class VoiceServiceConnection implements ServiceConnection {

    final ConfigFilterActivity activity;

    VoiceServiceConnection(ConfigFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Both casts assume an AudioClipService.ClipBinder whose service is a VoiceClipService;
        // any other binder throws ClassCastException.
        activity.voiceClipService = (VoiceClipService) ((AudioClipService.ClipBinder) service).getService();
        activity.voiceClipService.setMediaDatabase(activity.mediaDatabase);
        activity.updatePlaybackState(-1);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.voiceClipService = null;
    }
}
