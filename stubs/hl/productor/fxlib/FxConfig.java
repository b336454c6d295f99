// Stand-in for the GL effect engine's configuration: keeps the effect buffer size.
package hl.productor.fxlib;

public class FxConfig {

	public static int EFFECT_FBO_WIDTH;
	public static int EFFECT_FBO_HEIGHT;
}
