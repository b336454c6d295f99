/*
 * Switches the recommended videos list to the recent tab and loads that tab's current page.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.util.LocaleUtil;

import org.xvideo.videoeditor.database.ConfigServer;

class RecommendedVideosRecentListener implements View.OnClickListener {

	final RecommendedVideosActivity activity;

	RecommendedVideosRecentListener(RecommendedVideosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Skipped when the recent tab is already active or the network check fails;
		// short-circuiting means the network is only checked when a switch is needed.
		if (!activity.requestType.equalsIgnoreCase(ConfigServer.REQUEST_TYPE_RECENT)
				&& LocaleUtil.checkNetwork(activity, true,
				R.string.network_connect_error, null))
		{
			activity.requestType = ConfigServer.REQUEST_TYPE_RECENT;
			activity.updateTabs(activity.requestType);
			activity.loadVideos(activity.recentPage);
		}
	}
}
