/*
 * Looks up the list index of the project's current filter id. It then opens the filter screen's
 * auto dialog, titled with the matching name resource and with this listener passed along.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;

import com.obsavel.videoeditor.fx.AutoMode;
import com.obsavel.videoeditor.fx.FxFilterUtils;

/**
 * Opens the auto dialog, named after the current filter.
 */
class AutoFxClickListener implements View.OnClickListener {

    final ConfigFilterActivity activity;

    AutoFxClickListener(ConfigFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = FxFilterUtils.getFilterIndexById(activity.mediaDatabase.getFX_CURRENT_VALUES());
        // fxNameIds is read by the filter index, so its order must match FxFilterUtils' filter
        // list.
        activity.showAutoSelectDialog(AutoMode.FX_AUTO, this, ConfigFilterActivity.fxNameIds[index]);
    }
}
