package com.obsavel.videoeditor.view;

/** Told when the storyboard moves a clip from one position to another. */
public interface ClipMoveListener {
	void onMove(int fromPosition, int toPosition);
}
