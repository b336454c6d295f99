package com.obsavel.videoeditor.util;

// Measures the time since the last mark, e.g. the steps of a screenshot.
public class ElapsedTimer {

	private static long lastMark = System.currentTimeMillis();

	public static void markTime() {
		lastMark = System.currentTimeMillis();
	}

	public static long getElapsedTime() {
		return System.currentTimeMillis() - lastMark;
	}
}
