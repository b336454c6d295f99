/*
 * Shows the changelog in a list dialog: it reads the text at one changelog path, parses it into
 * entries, and binds them through ChangelogAdapter.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.adapter.ChangelogAdapter;
import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.util.DialogUtil;

import java.util.ArrayList;

class SettingChangelogListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingChangelogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String str_path = SettingActivity.getChangelogPath(activity.context, false);

		Logger.log("SettingActivity", "filePath======"
				+ str_path);

		String s_json = Tools.readText(activity.context, str_path);

		// An empty read falls back to the path chosen with true; the fallback text is parsed even
		// if it is also empty.
		if ("".equals(s_json)) {
			str_path = SettingActivity.getChangelogPath(activity.context, true);
			s_json = Tools.readText(activity.context, str_path);
		}
		ArrayList items = Tools.parseChangelog(s_json);
		Logger.log("SettingActivity", "infs======" + items.size());
		ChangelogAdapter adapter = new ChangelogAdapter(activity.context, items);
		DialogUtil.showListDialog(activity.context, activity.getString(R.string.changelog_setting), adapter, null);
	}
}
