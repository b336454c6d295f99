package org.xvideo.videoeditor.database;

import android.media.MediaMetadataRetriever;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/** One project: its clips in order, its sounds and the effect choices of the editor screens. */
public class MediaDatabase implements Serializable {

	private static final long serialVersionUID = 1L;

	/** how long an image clip shows, in ms */
	static final int IMAGE_DURATION = 4000;
	private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mov", ".mkv", ".avi", ".m4v", ".webm"};

	public int mFilterMode;
	public boolean isExecution;
	public int transPosition;
	private ArrayList<MediaClip> clipArray = new ArrayList<MediaClip>();
	private ArrayList<SoundEntity> soundList = new ArrayList<SoundEntity>();
	private int currentClip;
	/** the filter id and the transition id last chosen for the project; -1 is none */
	private int fxCurrentValues = -1;
	private int trCurrentValues = -1;

	public MediaDatabase(String rootPath, String appDir) {
	}

	public void addClip(String path) {
		MediaClip clip = new MediaClip();
		clip.path = path;
		String lower = path.toLowerCase(Locale.US);
		clip.mediaType = VideoEditData.IMAGE_TYPE;
		clip.duration = IMAGE_DURATION;
		for (String extension : VIDEO_EXTENSIONS) {
			if (lower.endsWith(extension)) {
				clip.mediaType = VideoEditData.VIDEO_TYPE;
				clip.duration = readDuration(path);
				break;
			}
		}
		clipArray.add(clip);
	}

	private static int readDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return duration == null ? 0 : Integer.parseInt(duration);
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<MediaClip> getClipArray() {
		return clipArray;
	}

	public void setClipArray(ArrayList<MediaClip> clipArray) {
		this.clipArray = clipArray;
	}

	/** null when there is no clip at index */
	public MediaClip getClip(int index) {
		return index >= 0 && index < clipArray.size() ? clipArray.get(index) : null;
	}

	public MediaClip getCurrentClip() {
		return getClip(currentClip);
	}

	public void setCurrentClip(int index) {
		currentClip = index;
	}

	public int getFX_CURRENT_VALUES() {
		return fxCurrentValues;
	}

	public void setFX_CURRENT_VALUES(int filterId) {
		fxCurrentValues = filterId;
	}

	public int getTR_CURRENT_VALUES() {
		return trCurrentValues;
	}

	public void setTR_CURRENT_VALUES(int transId) {
		trCurrentValues = transId;
	}

	public void setmFilterMode(int mode) {
		mFilterMode = mode;
	}

	public ArrayList<SoundEntity> getSoundList() {
		return soundList;
	}

	/** the sum of the clips' durations, in ms */
	public int getTotalDuration() {
		int total = 0;
		for (MediaClip clip : clipArray) {
			total += clip.duration;
		}
		return total;
	}
}
