/*
 * Runs on a worker thread that loadVideos starts, expects a JSON array of objects that each have a
 * title, and sends one message to the activity's handler when it finishes.
 */
package com.obsavel.videoeditor.activity;

import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks the server for a page of videos and hands their titles (null on failure) to the handler.
 */
class RecommendedVideosLoader implements Runnable {

	final RecommendedVideosActivity activity;
	private final String type;
	private final int page;

	RecommendedVideosLoader(RecommendedVideosActivity activity, String type, int page) {
		this.activity = activity;
		this.type = type;
		this.page = page;
	}

	@Override
	public void run() {
		ArrayList<String> titles = null;
		try {
			JSONArray videos = new JSONArray(HttpUtil.get("videos?type=" + type + "&page=" + page));
			// Created once the body parses: a later missing title leaves the titles gathered so
			// far, not null, so the handler shows that partial list.
			titles = new ArrayList<String>();
			for (int i = 0; i < videos.length(); i++) {
				titles.add(videos.getJSONObject(i).getString("title"));
			}
		} catch (IOException | JSONException e) {
			Logger.error("RecommendedVideos", e.toString());
		}
		activity.handler.obtainMessage(0, titles).sendToTarget();
	}
}
