/*
 * Keeps the paint pad's drafts as one serialized list in drafts.dat, inside the paintdraft folder
 * of the workspace. addPaintDraft reads the whole list, puts the new draft at the front and writes
 * the list back. Both methods are synchronized on the class, so the read and the write of one add
 * can't interleave with another.
 */
package org.xvideo.videoeditor.database;

import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.tool.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** The paint pad's drafts, newest first, kept in one file beside their pictures. */
public class PaintDraftHandler {

	/** The folder of the drafts and their pictures, created when missing; ends with "/". */
	public static String getPaintDraftConstructDirPath() {
		String dir = MediaDirUtils.getWorkDir(MediaDirUtils.WORKSPACE) + "paintdraft/";
		new File(dir).mkdirs();
		return dir;
	}

	private static File storeFile() {
		return new File(getPaintDraftConstructDirPath() + "drafts.dat");
	}

	@SuppressWarnings("unchecked")
	public static synchronized ArrayList<PaintDraftEntity> getPaintDrafts() {
		// No file yet means no drafts, and the caller gets an empty list it may change.
		if (!storeFile().exists()) {
			return new ArrayList<PaintDraftEntity>();
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(storeFile()))) {
			return (ArrayList<PaintDraftEntity>) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Logger.error("PaintDraftHandler", "drafts unreadable: " + e);
			// An unreadable file reads as no drafts, so the next add starts a new list and
			// overwrites the file.
			return new ArrayList<PaintDraftEntity>();
		}
	}

	public static synchronized void addPaintDraft(PaintDraftEntity draft) {
		ArrayList<PaintDraftEntity> drafts = getPaintDrafts();
		drafts.add(0, draft);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(storeFile()))) {
			out.writeObject(drafts);
		} catch (IOException e) {
			Logger.error("PaintDraftHandler", "draft not stored: " + e);
		}
	}
}
