package com.obsavel.videoeditor.storage;

import com.obsavel.videoeditor.VideoEditorApplication;

public class MediaDirUtils {

	public static final int TEMP = 0;
	public static final int SCREENSHOT = 2;
	public static final int WORKSPACE = 3;

	/** folder names by kind, under the app folder of the current storage */
	private static final String[] WORK_DIRS = {"temp", "export", "screenshot", "workspace"};

	public static String getWorkDir(int kind) {
		return VideoEditorApplication.getAppDir() + WORK_DIRS[kind] + "/";
	}

	/** the downloaded codec library; System.load needs it in the app's private files */
	public static String getSoPath(int flag) {
		return VideoEditorApplication.getInstance().getFilesDir().getAbsolutePath()
				+ "/libffmpeg_" + flag + ".so";
	}

	public static String getTestAudioPath() {
		return getWorkDir(TEMP) + "test_audio";
	}

	public static String getScreenshotDir() {
		return getWorkDir(SCREENSHOT);
	}
}
