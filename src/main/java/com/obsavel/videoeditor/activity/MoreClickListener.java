/*
 * Shows a list dialog of the targets that ShareActivity reports, each labelled through the
 * activity's package manager, and shares to the tapped one. onClick sets targets and dialog, and
 * onItemClick reads them, so an item tap always follows a click.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every app that takes a video; the chosen one gets it.
 */
class MoreClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final ShareActivity activity;
	/**
	 * Kept from the last click so that a list position maps back to its target; labels are added
	 * in the same order.
	 */
	private List<ResolveInfo> targets;
	private Dialog dialog;

	MoreClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity, "SHARE_VIA_MORE");
		targets = activity.getShareTargets();
		ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
		for (ResolveInfo info : targets) {
			labels.add(info.loadLabel(activity.packageManager));
		}
		dialog = DialogUtil.showListDialog(activity, activity.getString(R.string.share),
				new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1, labels), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		activity.shareToApp(targets.get(position));
	}
}
