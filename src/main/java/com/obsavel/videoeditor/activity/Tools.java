package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.util.LocaleUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Tools {

	/** the size the exporter expected for the last video, in KB */
	public static long estimateKb;

	Dialog exportDialog;

	/** free space in KB: 1 on the SD card, 2 on the phone's storage */
	public static long getFreeSpaceKb(int storage) {
		File root = storage == 1 ? Environment.getExternalStorageDirectory()
				: VideoEditorApplication.getInstance().getFilesDir();
		StatFs stat = new StatFs(root.getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() / 1024;
	}

	public static int getArmVersion() {
		return LocaleUtil.getArmArch();
	}

	/** width and height in pixels */
	public static float[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new float[] {metrics.widthPixels, metrics.heightPixels};
	}

	/** the export size check is shown in debuggable builds */
	public static boolean canExport(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/** an asset's text (UTF-8), "" when it cannot be read */
	static String readText(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/** changelog entries {version, notes}: blocks split by blank lines, a block's first line its version */
	static ArrayList<String[]> parseChangelog(String text) {
		ArrayList<String[]> items = new ArrayList<String[]>();
		for (String block : text.trim().split("\\n\\s*\\n")) {
			String[] lines = block.trim().split("\\n", 2);
			if (lines[0].length() > 0) {
				items.add(new String[] {lines[0], lines.length > 1 ? lines[1] : ""});
			}
		}
		return items;
	}

	// an instance holds no export of its own: nothing to release or stop
	void releaseResources() {
	}

	void cancelExport() {
	}

	void clearTemp() {
		File[] files = new File(VideoEditorApplication.getTempDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
