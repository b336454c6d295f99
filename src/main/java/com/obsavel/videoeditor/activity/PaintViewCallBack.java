package com.obsavel.videoeditor.activity;

import com.obsavel.videoeditor.paintviews.PaintView;

/** A new stroke can be undone, and leaves nothing to redo. */
class PaintViewCallBack implements PaintView.CallBack {

	final PaintPadActivity activity;

	PaintViewCallBack(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHasDraw() {
		activity.enableUndoButton();
		activity.disableRedoButton();
	}
}
