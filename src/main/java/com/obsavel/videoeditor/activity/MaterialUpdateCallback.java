/*
 * Stores the material version that MaterialUpdater reports under the key material_version in the
 * preferences passed in at construction.
 */
package com.obsavel.videoeditor.activity;

import android.content.SharedPreferences;

import com.obsavel.videoeditor.update.MaterialUpdater;

class MaterialUpdateCallback implements MaterialUpdater.Callback {

    final MainActivity activity;
    private final SharedPreferences prefs;

    MaterialUpdateCallback(MainActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onResult(int materialVersion) {
        // commit writes synchronously, so the value is on disk before onResult returns.
        prefs.edit().putInt("material_version", materialVersion).commit();
    }
}
