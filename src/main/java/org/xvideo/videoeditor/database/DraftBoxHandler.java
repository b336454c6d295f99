package org.xvideo.videoeditor.database;

import com.obsavel.videoeditor.storage.MediaDirUtils;

import java.io.File;

/** The draft box keeps the project being edited until it is exported. */
public class DraftBoxHandler {

	public void deleteDraftBoxAfterExport() {
		new File(MediaDirUtils.getWorkDir(MediaDirUtils.WORKSPACE), "draftbox").delete();
	}
}
