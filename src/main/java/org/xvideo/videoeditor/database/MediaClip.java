/*
 * Serializable state of one clip in a project: its source path, duration and media type, plus a
 * filter entity and a transition entity that each new clip creates for itself. It also keeps lists
 * of voices and texts.
 */
package org.xvideo.videoeditor.database;

import com.obsavel.videoeditor.entity.FxFilterEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaClip implements Serializable {

	private static final long serialVersionUID = 1L;

	public String path;
	/** in ms */
	public int duration;
	/** VideoEditData.VIDEO_TYPE or IMAGE_TYPE */
	public int mediaType;
	public FxFilterEntity fxFilterEntity = new FxFilterEntity();
	public FxTransEntityNew fxTransEntityNew = new FxTransEntityNew();
	/** where a video clip starts in its source, in ms */
	private int trimStartTime;
	/**
	 * The getters hand out these lists themselves, so callers change the clip's sounds and texts
	 * in place.
	 */
	private ArrayList<SoundEntity> voiceList = new ArrayList<SoundEntity>();
	private ArrayList<TextEntity> textList = new ArrayList<TextEntity>();

	public void setFxFilter(FxFilterEntity fxFilterEntity) {
		this.fxFilterEntity = fxFilterEntity;
	}

	public int getTrimStartTime() {
		return trimStartTime;
	}

	public ArrayList<SoundEntity> getVoiceList() {
		return voiceList;
	}

	public ArrayList<TextEntity> getTextList() {
		return textList;
	}
}
