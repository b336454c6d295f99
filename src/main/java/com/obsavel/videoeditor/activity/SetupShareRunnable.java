/*
 * Run as a Runnable, it appends one labelled icon per share target to the ln_share_ex row, and it
 * also serves as the click listener of every item it adds. The ResolveInfo is kept in each view's
 * tag, so onClick hands that exact target back to ShareActivity.shareToApp.
 */
package com.obsavel.videoeditor.activity;

import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wen.ling.videoeditor.R;

/**
 * Fills the share row with the apps that take a video; a tap shares to that app.
 */
class SetupShareRunnable implements Runnable, View.OnClickListener {

	final ShareActivity activity;

	SetupShareRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LinearLayout shareLayout = (LinearLayout) activity.findViewById(R.id.ln_share_ex);
		// Items are appended in the order getShareTargets returns them.
		for (ResolveInfo info : activity.getShareTargets()) {
			TextView item = new TextView(activity);
			item.setText(info.loadLabel(activity.packageManager));
			item.setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(activity.packageManager), null, null);
			item.setGravity(Gravity.CENTER);
			// setPadding takes pixels, not dp.
			item.setPadding(16, 8, 16, 8);
			item.setTag(info);
			item.setOnClickListener(this);
			shareLayout.addView(item);
		}
	}

	@Override
	public void onClick(View v) {
		activity.shareToApp((ResolveInfo) v.getTag());
	}
}
