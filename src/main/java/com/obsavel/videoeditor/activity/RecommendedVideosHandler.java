/*
 * Bound to the looper of the thread that built it, the activity's main thread, and each page it
 * gets replaces the list's whole contents.
 */
package com.obsavel.videoeditor.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ToastUtil;

import java.util.List;

/**
 * Shows the titles that RecommendedVideosLoader fetched, or says that the server can't be reached.
 */
class RecommendedVideosHandler extends Handler {

	final RecommendedVideosActivity activity;

	RecommendedVideosHandler(RecommendedVideosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj is the loader's failure signal, and the list keeps its old titles.
		if (msg.obj == null) {
			ToastUtil.show(R.string.network_connect_error, Toast.LENGTH_LONG);
			return;
		}
		activity.videoAdapter.clear();
		activity.videoAdapter.addAll((List<String>) msg.obj);
	}
}
