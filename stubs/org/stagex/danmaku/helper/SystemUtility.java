// Stand-in for the danmaku player library's SystemUtility: the time format of the player screen.
package org.stagex.danmaku.helper;

import java.util.Locale;

public class SystemUtility {

	// ms as "mm:ss", or "h:mm:ss" from an hour on
	public static String getTimeString(int ms) {
		int seconds = ms / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
