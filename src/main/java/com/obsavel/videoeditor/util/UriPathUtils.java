package com.obsavel.videoeditor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriPathUtils {

	/** The file path of a file Uri, else null. */
	public static String getPath(Uri uri) {
		return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
	}

	/** The file path that a content provider gives for the Uri, else null. */
	public static String getPath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
