/*
 * Saves and leaves the paint pad. It first stores the pen color, pen size and eraser size slider
 * positions in the private paintpad_info preferences. It then finishes at once if external storage
 * is not mounted or the drawing has neither undo nor redo history. Otherwise it starts a
 * background save.
 */
package com.obsavel.videoeditor.activity;

import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ToastUtil;

class PaintPadSaveListener implements View.OnClickListener {

	final PaintPadActivity activity;

	PaintPadSaveListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences("paintpad_info",
				PaintPadActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("penColorProgress",
				activity.colorSeekBar.getProgress());
		editor.putInt("penSizeProgress",
				activity.penSizeSeekBar.getProgress());
		editor.putInt("eraserSizeProgress",
				activity.eraserSeekBar.getProgress());
		// commit writes synchronously, so the slider positions are stored before either finish
		// call can run.
		editor.commit();

		// 保存
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtil.show(
					activity.getResources().getString(R.string.error_sd),
					-1,
					Toast.LENGTH_LONG);
			activity.finish();
			return;
		}
		// With no undo or redo history there is nothing new to keep, so the activity closes
		// without saving.
		if (!activity.paintView.canUndo() && !activity.paintView.canRedo()) {
			activity.finish();
			return;
		} else {
			ToastUtil
					.show(activity.getResources()
							.getString(R.string.paintdraft_saving), -1, Toast.LENGTH_SHORT);
			activity.saveInBackground(3);
		}
	}
}
