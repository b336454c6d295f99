package com.obsavel.videoeditor.util;

import com.obsavel.videoeditor.tool.Logger;

/** Marks a point of the app's life with the time and the heap in use then. */
public class TraceLogger {

	public static void trace(String msg) {
		Runtime runtime = Runtime.getRuntime();
		Logger.debug("TraceLogger", msg + System.currentTimeMillis() + " ms, heap "
				+ (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " KB");
	}
}
