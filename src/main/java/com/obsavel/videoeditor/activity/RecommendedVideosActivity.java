package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wen.ling.videoeditor.R;

import org.xvideo.videoeditor.database.ConfigServer;

/**
 * Lists the server's recommended or recent videos, one tab each.
 */
public class RecommendedVideosActivity extends Activity {

	String requestType = ConfigServer.REQUEST_TYPE_RECOMMENT;
	// the page of each tab's list on the server, from 0
	int recommendPage;
	int recentPage;
	TextView hotTab;
	TextView recentTab;
	ArrayAdapter<String> videoAdapter;
	RecommendedVideosHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommended_videos_activity);
		handler = new RecommendedVideosHandler(this);
		hotTab = (TextView) findViewById(R.id.tab_hot);
		hotTab.setOnClickListener(new RecommendedVideosHotListener(this));
		recentTab = (TextView) findViewById(R.id.tab_recent);
		recentTab.setOnClickListener(new RecommendedVideosRecentListener(this));
		videoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_videos)).setAdapter(videoAdapter);
		updateTabs(requestType);
		loadVideos(recommendPage);
	}

	void updateTabs(String type) {
		hotTab.setSelected(ConfigServer.REQUEST_TYPE_RECOMMENT.equalsIgnoreCase(type));
		recentTab.setSelected(ConfigServer.REQUEST_TYPE_RECENT.equalsIgnoreCase(type));
	}

	// Fetches a page of the shown tab's list off the main thread; the handler shows it.
	void loadVideos(int page) {
		new Thread(new RecommendedVideosLoader(this, requestType, page)).start();
	}
}
