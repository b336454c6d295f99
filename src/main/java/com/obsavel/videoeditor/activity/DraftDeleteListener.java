package com.obsavel.videoeditor.activity;

import com.obsavel.videoeditor.view.HorizontalListView;

/** Takes a work off the works strip; with none left, the strip closes and its button is off. */
class DraftDeleteListener implements HorizontalListView.OnDeleteListener {

	final PaintPadActivity activity;

	DraftDeleteListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDelete(int position) {
		activity.mediaDb.getClipArray().remove(position);
		activity.adapter.notifyDataSetChanged();
		if (activity.mediaDb.getClipArray().isEmpty()) {
			activity.worksButton.setEnabled(false);
			activity.hideAllPanels();
		}
	}
}
