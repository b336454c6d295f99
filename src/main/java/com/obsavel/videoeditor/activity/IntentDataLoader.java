package com.obsavel.videoeditor.activity;

/**
 * Keeps a deep copy of the clips as they came, which a discard puts back.
 */
class IntentDataLoader extends Thread {

	final ConfigTransActivity activity;

	IntentDataLoader(ConfigTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clipList.addAll(PreloadThread.copyClips(activity.mediaDatabase.getClipArray()));
	}
}
