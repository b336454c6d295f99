/*
 * Confirm action of the new-drawing dialog: it saves the current drawing in the background when
 * there is something to save, and otherwise only tells the user that nothing changed.
 */
package com.obsavel.videoeditor.activity;

import android.view.View;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ToastUtil;

class PaintPadNewConfirmListener implements View.OnClickListener {

	final PaintPadNewListener owner;

	PaintPadNewConfirmListener(PaintPadNewListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Any undoable or redoable step, or an already saved draft, counts as work worth saving.
		if (owner.activity.paintView.canUndo() || owner.activity.paintView.canRedo()
				|| owner.activity.draftSaved) {
			ToastUtil.show(owner.activity.getResources().getString(
					R.string.paintdraft_saving), -1, Toast.LENGTH_SHORT);
			owner.activity.saveInBackground(2);
		}
		// 如果没有改动
		else {
			ToastUtil.show(owner.activity.getResources().getString(
					R.string.paintpad_no_operation), -1, Toast.LENGTH_LONG);
		}
	}
}
