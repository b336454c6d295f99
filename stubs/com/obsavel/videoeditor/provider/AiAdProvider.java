// Stand-in for the in-house ad provider: shows no ad.
package com.obsavel.videoeditor.provider;

import com.obsavel.videoeditor.activity.AdProvider;

public class AiAdProvider extends AdProvider {
}
