/*
 * Handles the tap that uses a camera photo as the paint pad background: it logs an analytics
 * event, closes any open panels, then starts the camera.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

class PaintPadCameraBackgroundListener implements View.OnClickListener {

	final PaintPadActivity activity;

	PaintPadCameraBackgroundListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 相机作为手绘板背景
		com.umeng.analytics.MobclickAgent.onEvent(activity, "CLICK_CAMERA_SET_DRAW_BACKGROUND");

		activity.hideAllPanels();
		activity.launchCamera();
	}
}
