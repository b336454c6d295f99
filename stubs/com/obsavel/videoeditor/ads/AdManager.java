// Stand-in for the ad network SDK: loads no ad.
package com.obsavel.videoeditor.ads;

import android.content.Context;

public class AdManager {

	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public void loadAd(int type) {
	}
}
