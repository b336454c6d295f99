package com.obsavel.videoeditor.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands a new video file to the media scanner, so the gallery lists it.
 */
public class VideoScanner {

	public VideoScanner(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}
}
