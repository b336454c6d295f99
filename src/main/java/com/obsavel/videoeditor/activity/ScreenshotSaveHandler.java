/*
 * Shows where a screenshot was saved once message 0 arrives. It first logs the time since the last
 * timer mark and restarts the timer. The toast is skipped while savedPath is null.
 */
package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.ElapsedTimer;

class ScreenshotSaveHandler extends Handler {

	final ScreenshotActivity activity;

	ScreenshotSaveHandler(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Logger.log("DoSnapshotNew", "shotGapTime 3 --- "
					+ ElapsedTimer.getElapsedTime());
			// Restarting here makes the next logged gap measure from this message.
			ElapsedTimer.markTime();
			if (activity.savedPath != null) {
				ToastUtil.show(
						activity.context.getResources().getString(R.string.screenshots_have_been_saved)
								+ activity.savedPath, -1,
						Toast.LENGTH_LONG);
			}
		}
	}
}
