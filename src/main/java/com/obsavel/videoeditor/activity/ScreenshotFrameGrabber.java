/*
 * Runs off the main thread: it opens a MediaMetadataRetriever on the path, takes the frame closest
 * to timeMs and compresses it losslessly into a file named by the current time. A failure is
 * logged and ends as a null savedPath. The handler message is sent whether or not a frame was
 * saved, so the activity learns the outcome either way.
 */
package com.obsavel.videoeditor.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.util.ElapsedTimer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the video's frame at a time as a PNG into the screenshots folder, sets savedPath (null
 * when there is no frame) and tells ScreenshotSaveHandler.
 */
class ScreenshotFrameGrabber implements Runnable {

	final ScreenshotActivity activity;
	private final String videoPath;
	private final int timeMs;

	ScreenshotFrameGrabber(ScreenshotActivity activity, String videoPath, int timeMs) {
		this.activity = activity;
		this.videoPath = videoPath;
		this.timeMs = timeMs;
	}

	@Override
	public void run() {
		String path = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// getFrameAtTime takes microseconds, so 1500 ms becomes 1500000; the long literal
			// keeps large times from overflowing int.
			Bitmap frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
			Logger.log("DoSnapshotNew", "shotGapTime 1 --- " + ElapsedTimer.getElapsedTime());
			if (frame != null) {
				File file = new File(MediaDirUtils.getScreenshotDir(), "screenshot_" + System.currentTimeMillis() + ".png");
				// Makes the screenshots folder if needed; if mkdirs fails, the stream's
				// IOException reports it.
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					frame.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				path = file.getAbsolutePath();
				Logger.log("DoSnapshotNew", "shotGapTime 2 --- " + ElapsedTimer.getElapsedTime());
			}
		} catch (IOException | RuntimeException e) {
			Logger.error("DoSnapshotNew", e.toString());
		} finally {
			try {
				retriever.release();
			} catch (IOException e) {
				Logger.error("DoSnapshotNew", e.toString());
			}
		}
		if (path == null) {
			Logger.error("DoSnapshotNew", "no frame at " + timeMs + " ms of " + videoPath + ", nothing saved");
		}
		activity.savedPath = path;
		activity.saveHandler.sendEmptyMessage(0);
	}
}
