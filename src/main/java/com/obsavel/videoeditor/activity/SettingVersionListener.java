/*
 * Acts on a version check result fixed at construction: when hasNewVersion is true it opens
 * downloadUrl with an ACTION_VIEW intent, otherwise it tells the user the app is already up to
 * date.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ToastUtil;

class SettingVersionListener implements View.OnClickListener {

	final SettingActivity activity;
	/**
	 * Unboxed in onClick, so it must not be null.
	 */
	private final Boolean hasNewVersion;
	private final String downloadUrl;

	SettingVersionListener(SettingActivity activity,
						   Boolean hasNewVersion, String downloadUrl)
	{
		this.activity = activity;
		this.hasNewVersion = hasNewVersion;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(View v) {
		if (hasNewVersion) {

			Intent intent = new Intent(
					Intent.ACTION_VIEW, Uri.parse(downloadUrl));
			activity.startActivity(intent);
		} else {
			ToastUtil.show(activity.getResources().getString(
					R.string.lastest_version), -1,
					Toast.LENGTH_LONG);
		}
	}
}
