package org.xvideo.videoeditor.database;

import java.io.Serializable;

/** A stored paint pad drawing: its background colour or picture, and its foreground picture. */
public class PaintDraftEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int backgroundColor;
	/** "" for a colour background */
	private final String backgroundPicturePath;
	private final String foregroundPicturePath;

	public PaintDraftEntity(int backgroundColor, String backgroundPicturePath, String foregroundPicturePath) {
		this.backgroundColor = backgroundColor;
		this.backgroundPicturePath = backgroundPicturePath;
		this.foregroundPicturePath = foregroundPicturePath;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public String getBackgroundPicturePath() {
		return backgroundPicturePath;
	}

	public String getForegroundPicturePath() {
		return foregroundPicturePath;
	}
}
