/*
 * Starts a new drawing. It closes panels, logs an event, and asks through a confirm dialog whether
 * to save the current draft first. Both listeners go to the dialog: PaintPadNewConfirmListener
 * saves the current work, and PaintPadTransparentBackgroundListener clears the pad to a blank
 * transparent background.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.util.DialogUtil;

class PaintPadNewListener implements View.OnClickListener {

	final PaintPadActivity activity;

	PaintPadNewListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 新建
		activity.hideAllPanels();
		com.umeng.analytics.MobclickAgent.onEvent(activity, "CLICK_NEW_PAINTPAD");

		final View.OnClickListener confirmListener = new PaintPadNewConfirmListener(this);

		final View.OnClickListener newListener = new PaintPadTransparentBackgroundListener(this);

		DialogUtil.showConfirmDialog(activity, activity.getString(R.string.editor_exit_title),
				activity.getString(R.string.paintpad_save_current_draft),
				true, false, confirmListener, newListener);
	}
}
