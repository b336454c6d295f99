package org.xvideo.videoeditor.database;

import java.io.Serializable;

public class SoundEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String local_path;
	/** where the sound plays on the project's timeline, in ms */
	public int gVideoStartTime;
	public int gVideoEndTime;
}
