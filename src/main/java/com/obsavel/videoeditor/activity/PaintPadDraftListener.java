/*
 * Closes the paint pad's panels, logs an analytics event and opens PaintDraftActivity for a
 * result.
 */
package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.view.View;

class PaintPadDraftListener implements View.OnClickListener {

	final PaintPadActivity activity;

	PaintPadDraftListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideAllPanels();
		com.umeng.analytics.MobclickAgent.onEvent(activity, "CLICK_INTO_DRAFT_PAINTPAD");
		Intent draftIntent = new Intent();
		draftIntent.setClass(activity, PaintDraftActivity.class);
		// Request code 3 lets the activity tell this draft result apart in onActivityResult.
		activity.startActivityForResult(draftIntent, 3);
	}
}
