/*
 * Handles the tap that uses a picked image as the paint pad background: it logs an analytics
 * event, closes any open panels, then starts the image picker.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

class PaintPadPictureBackgroundListener implements View.OnClickListener {

	final PaintPadActivity activity;

	PaintPadPictureBackgroundListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 图片作为手绘板背景
		com.umeng.analytics.MobclickAgent.onEvent(activity, "CLICK_PICTURE_SET_DRAW_BACKGROUND");

		activity.hideAllPanels();
		activity.pickImage();
	}
}
