/*
 * Applies the tapped filter to the current clip only, with SET_ONE_SELECT_VALUES. It then marks
 * that row selected in the filter list and reports an analytics event for it.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavel.videoeditor.fx.ApplyMode;
import com.umeng.analytics.MobclickAgent;

/**
 * Applies the tapped filter to the current clip.
 */
class FxItemClickListener implements AdapterView.OnItemClickListener {

    final ConfigFilterActivity activity;

    FxItemClickListener(ConfigFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.applyFxFilter(position, ApplyMode.SET_ONE_SELECT_VALUES, false, false);
        activity.fxListAdapter.setSelectedPosition(position);
        // fxClickEvents is read by list position, so it needs an entry for every filter in the
        // adapter.
        MobclickAgent.onEvent(activity, activity.fxClickEvents[position]);
    }
}
