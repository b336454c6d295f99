package com.obsavel.videoeditor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes a saved drawing (what: the save type, obj: its PNG path) on the main thread: adds it to the
 * works, then goes on as the save type says.
 */
class PaintPadHandler extends Handler {

	final PaintPadActivity activity;

	PaintPadHandler(PaintPadActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.mediaDb.addClip((String) msg.obj);
		activity.adapter.notifyDataSetChanged();
		activity.worksButton.setEnabled(true);
		if (msg.what == 1) {
			// As saveToEditor hands on an unchanged pad.
			Intent intent = new Intent(activity, EditorActivity.class);
			intent.putExtra("serializableImgData", activity.mediaDb);
			if (!activity.fromMainActivity) {
				activity.setResult(5, intent);
			} else {
				activity.startActivity(intent);
			}
			com.umeng.analytics.MobclickAgent.onEvent(activity, "SUCCESS_SAVE_DRAW_INTO_EDITOR");
			activity.finish();
		} else if (msg.what == 2) {
			// The draft is kept; the new pad is cleared as the choice without keeping clears it.
			new PaintPadTransparentBackgroundListener(new PaintPadNewListener(activity)).onClick(null);
		} else {
			activity.finish();
		}
	}
}
