/*
 * On a tap in the transition list, applies the transition at that position, moves the adapter's
 * highlight there and logs an analytics event named by the same position.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavel.videoeditor.fx.ApplyMode;
import com.umeng.analytics.MobclickAgent;

/**
 * Applies the tapped transition to the current clip.
 */
class TransItemClickListener implements AdapterView.OnItemClickListener {

	final ConfigTransActivity activity;

	TransItemClickListener(ConfigTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.applyTransMode(position, ApplyMode.SET_ONE_SELECT_VALUES, false, false);
		activity.transAdapter.setSelectedPosition(position);
		// clickEventNames needs an entry for every list position, or this lookup throws.
		MobclickAgent.onEvent(activity, activity.clickEventNames[position]);
	}
}
