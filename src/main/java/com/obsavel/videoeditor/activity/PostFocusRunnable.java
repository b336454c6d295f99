package com.obsavel.videoeditor.activity;

/**
 * Marks the current clip's filter in the list once the preview is set up.
 */
class PostFocusRunnable implements Runnable {

    final ConfigFilterActivity activity;

    PostFocusRunnable(ConfigFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshFxSelection(-1);
    }
}
