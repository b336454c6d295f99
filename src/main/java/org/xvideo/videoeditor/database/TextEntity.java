/*
 * Serializable text item of a clip, holding only its font type.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;

public class TextEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public int font_type;
}
