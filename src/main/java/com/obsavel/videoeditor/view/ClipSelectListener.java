package com.obsavel.videoeditor.view;

import org.xvideo.videoeditor.database.MediaClip;

/** Told when a clip is selected. */
public interface ClipSelectListener {
	void onClipSelected(MediaClip clip);
}
