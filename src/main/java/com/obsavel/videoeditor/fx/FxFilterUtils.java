package com.obsavel.videoeditor.fx;

import com.obsavel.videoeditor.activity.ConfigFilterActivity;
import com.obsavel.videoeditor.activity.ConfigTransActivity;

import java.util.Random;

/** Maps effect list positions to the renderer's filter and transition ids. */
public class FxFilterUtils {

	private static final Random random = new Random();

	public static int getFilterIdByIndex(int index) {
		return ConfigFilterActivity.fxTypeCodes[index];
	}

	/** An id that no filter has gives 0, the "none" entry. */
	public static int getFilterIndexById(int filterId) {
		return indexOf(ConfigFilterActivity.fxTypeCodes, filterId);
	}

	public static int getTransIdByIndex(int index) {
		return ConfigTransActivity.transIndexMap[index];
	}

	public static int getTransIndexById(int transId) {
		return indexOf(ConfigTransActivity.transIndexMap, transId);
	}

	private static int indexOf(int[] ids, int id) {
		for (int i = 1; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return 0;
	}

	/** One random list position per clip, never 0 ("none"). */
	public static int[] getAutoValues(int count, AutoMode autoMode, boolean autoApplyAll) {
		int size = autoMode == AutoMode.FX_AUTO ? ConfigFilterActivity.fxNameIds.length
				: ConfigTransActivity.transNameIds.length;
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = 1 + random.nextInt(size - 1);
		}
		return values;
	}

	// The renderer stand-in holds no filter state and takes its size from its layout
	public static void resetState() {
	}

	public static void setGlViewSize(int width, int height) {
	}
}
