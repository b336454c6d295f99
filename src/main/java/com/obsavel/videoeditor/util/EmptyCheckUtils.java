/*
 * Small unrelated helpers: an empty-string test, a lookup of the manifest's application meta-data,
 * copying a raw resource to a file, and a file's size.
 */
package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EmptyCheckUtils {

	public static boolean isNotEmpty(String text) {
		// Null and "" count as empty; a string of spaces does not.
		return text != null && text.length() > 0;
	}

	/** a meta-data value of the manifest's application, or defaultValue */
	public static String getMetaData(Context context, String key, String defaultValue) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key, defaultValue);
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only when the app's own package cannot be found.
			return defaultValue;
		}
	}

	public static void copyRawResource(Context context, String path, int rawId) throws IOException {
		InputStream in = context.getResources().openRawResource(rawId);
		// Creates the file at path, or overwrites it if it already exists.
		OutputStream out = new FileOutputStream(path);
		try {
			// Copies 32 KB at a time until read returns no more bytes.
			byte[] buffer = new byte[32768];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static long fileSize(String path) {
		// File.length gives 0 for a missing file, so a missing file and an empty file look alike.
		return new File(path).length();
	}
}
