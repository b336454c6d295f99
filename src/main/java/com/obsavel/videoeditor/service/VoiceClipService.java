/*
 * Plays voice-overs instead of music: getSounds gathers every clip's voice list into one list, in
 * clip order, and the base class times them against the timeline.
 */
package com.obsavel.videoeditor.service;

import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.SoundEntity;

import java.util.ArrayList;

/** Plays the clips' voice-overs in step with the preview time. */
public class VoiceClipService extends AudioClipService {

	@Override
	ArrayList<SoundEntity> getSounds(MediaDatabase mediaDatabase) {
		ArrayList<SoundEntity> voices = new ArrayList<SoundEntity>();
		for (MediaClip clip : mediaDatabase.getClipArray()) {
			voices.addAll(clip.getVoiceList());
		}
		return voices;
	}
}
