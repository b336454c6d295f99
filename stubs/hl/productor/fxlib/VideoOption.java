// Stand-in for the GL engine's video options: keeps the background the settings choose.
package hl.productor.fxlib;

public class VideoOption {

	public static boolean gaussBackground;
	public static int backgroundColorMode;
}
