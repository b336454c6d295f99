package com.obsavel.videoeditor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/** A long press on a work puts it back on the pad, to draw on, as an edited foreground is put. */
class DraftItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final PaintPadActivity activity;

	DraftItemLongClickListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Bitmap work = BitmapFactory.decodeFile(activity.mediaDb.getClip(position).path);
		activity.paintView.setForeBitMap(work);
		if (work != null) {
			work.recycle();
		}
		activity.paintView.resetHistory();
		activity.refreshUndoRedo();
		activity.hideAllPanels();
		return true;
	}
}
