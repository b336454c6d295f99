package com.obsavel.videoeditor.util;

public class PaintPadConstants {

	/** Red, the colour at the colour bar's default progress. */
	public static final int DEFAULT_COLOR = 0xFFFF0000;
	public static final int PEN_TYPE = 1;
	public static final int ERASER_TYPE = 2;
}
