// Stand-in for the ad network SDK: loads no ad.
package com.obsavel.videoeditor.ads;

import android.content.Context;

public class AdManager {

	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void loadAd(int type) {
	}
}
