package com.obsavel.videoeditor.util;

public class FileExtensionUtils {

	/** The text after the file name's last dot, or "" when there is none. */
	public static String getExtension(String path) {
		if (path == null) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
	}
}
