/*
 * Saves the later choice of the rating dialog: it sets evaluate_tiplater and resets
 * evaluate_tiplater_count to 0, committed synchronously.
 */
package com.obsavel.videoeditor.activity;

import android.content.SharedPreferences;
import android.view.View;

class RateNoListener implements View.OnClickListener {

	final ShareActivity activity;
	/**
	 * Passed in by the activity, so these keys go to whichever preferences file it opened.
	 */
	private final SharedPreferences sp;

	RateNoListener(ShareActivity activity, SharedPreferences sp) {
		this.activity = activity;
		this.sp = sp;
	}

	@Override
	public void onClick(View v) {
		// "Later": the dialog comes back after five more exports.
		sp.edit().putBoolean("evaluate_tiplater", true)
				.putInt("evaluate_tiplater_count", 0).commit();
	}
}
