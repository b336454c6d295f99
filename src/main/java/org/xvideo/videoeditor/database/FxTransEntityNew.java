/*
 * Holds one clip's transition choice as a list index and a transition id, both starting at -1, and
 * is serialized along with its clip.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;

public class FxTransEntityNew implements Serializable {

	private static final long serialVersionUID = 1L;

	/** -1: no transition chosen */
	public int index = -1;
	public int transId = -1;
}
