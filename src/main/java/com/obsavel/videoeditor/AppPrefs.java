package com.obsavel.videoeditor;

import android.content.Context;

/** Facts about the installed codec library, beside the "so_info" flags of MainActivity. */
public class AppPrefs {

	public static String getSoMd5(Context context) {
		return context.getSharedPreferences("so_info", Context.MODE_PRIVATE).getString("so_md5", "");
	}

	public static void setSoMd5(Context context, String md5) {
		context.getSharedPreferences("so_info", Context.MODE_PRIVATE).edit().putString("so_md5", md5).commit();
	}
}
