package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.util.DialogUtil;

import java.io.File;

/**
 * Asks first; the dialog's OK calls this listener again and the video is deleted.
 */
class DeleteClickListener implements View.OnClickListener {

	final ShareActivity activity;

	DeleteClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_dialog_ok) {
			new File(activity.videoPath).delete();
			activity.finish();
		} else {
			DialogUtil.showDialog(activity, activity.getString(R.string.editor_text_dialog_title),
					activity.getString(R.string.share_delete_tip), true, true, this, null);
		}
	}
}
