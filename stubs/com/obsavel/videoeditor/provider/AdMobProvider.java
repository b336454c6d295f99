// Stand-in for the AdMob ad provider: shows no ad.
package com.obsavel.videoeditor.provider;

import com.obsavel.videoeditor.activity.AdProvider;

public class AdMobProvider extends AdProvider {
}
