package com.obsavel.videoeditor.activity;

/**
 * Marks the current clip's transition in the list once the preview is set up.
 */
class LayoutRunnable implements Runnable {

	final ConfigTransActivity activity;

	LayoutRunnable(ConfigTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateTransHighlight(-1);
	}
}
