package com.obsavel.videoeditor.activity;

import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.update.UpdateChecker;
import com.obsavel.videoeditor.util.LocaleUtil;

/**
 * Hands the server's version answer to the version row.
 */
class SettingUpdateCallback implements UpdateChecker.Callback {

	final SettingActivity activity;

	SettingUpdateCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int versionCode, String versionName, String downloadUrl) {
		activity.setVersionInfo(versionCode > LocaleUtil.getVersionCode(activity), downloadUrl);
	}

	@Override
	public void onError(Exception e) {
		// the row keeps reporting the latest version
		Logger.debug("SettingActivity", "version check failed: " + e);
	}
}
