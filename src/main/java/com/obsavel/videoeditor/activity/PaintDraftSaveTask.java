package com.obsavel.videoeditor.activity;

import android.graphics.Bitmap;

import com.obsavel.videoeditor.tool.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xvideo.videoeditor.database.PaintDraftEntity;
import org.xvideo.videoeditor.database.PaintDraftHandler;

/**
 * Writes the drawing as a PNG in the paint pad folder, and its foreground beside the drafts, stores
 * the draft, then hands the PNG to the activity's handler.
 */
class PaintDraftSaveTask implements Runnable {

	final PaintPadActivity activity;
	private final int type;
	private final Bitmap picture;
	private final Bitmap foreground;
	private final String picturePath;
	private final PaintDraftEntity draft;

	PaintDraftSaveTask(PaintPadActivity activity, int type) {
		this.activity = activity;
		this.type = type;
		// Taken on the main thread, so further drawing does not change what is written.
		picture = activity.paintView.getBitmap(true);
		foreground = activity.paintView.getBitmap(false);
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + ".png";
		picturePath = activity.getPaintPadDir() + "paint" + name;
		draft = new PaintDraftEntity(activity.paintView.getBackGroundColor(),
				"transparent".equals(activity.bgPath) ? "" : activity.bgPath,
				PaintDraftHandler.getPaintDraftConstructDirPath() + "fore" + name);
	}

	@Override
	public void run() {
		try {
			writePng(picture, picturePath);
			writePng(foreground, draft.getForegroundPicturePath());
		} catch (IOException e) {
			Logger.error("PaintDraftSaveTask", "drawing not saved: " + e);
			return;
		}
		PaintDraftHandler.addPaintDraft(draft);
		activity.handler.obtainMessage(type, picturePath).sendToTarget();
	}

	private static void writePng(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		bitmap.recycle();
	}
}
