/*
 * Gives each installation a random UUID string, kept in a private preferences file so that every
 * later call returns the same value.
 */
package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UuidUtil {

    // One random id per installation, made at the first call.
    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is stored before it is returned.
            prefs.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
}
