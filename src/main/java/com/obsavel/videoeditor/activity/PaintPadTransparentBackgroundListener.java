/*
 * Resets the paint pad to a new blank drawing. It marks the background as transparent, clears the
 * canvas and its undo history, and refreshes the undo and redo buttons. It then installs the
 * paintpad_view_bg color plus the transparent-pattern drawable, scaled to a screenWidth square, as
 * the background.
 */
package com.obsavel.videoeditor.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.wen.ling.videoeditor.R;

class PaintPadTransparentBackgroundListener implements View.OnClickListener {

	final PaintPadNewListener owner;

	PaintPadTransparentBackgroundListener(PaintPadNewListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap;
		owner.activity.bgPath = "transparent";
		owner.activity.paintView.clear(true);
		// History is reset after clearing, so the clear itself cannot be undone; refreshUndoRedo
		// then shows both buttons as empty.
		owner.activity.paintView.resetHistory();
		owner.activity.refreshUndoRedo();
		owner.activity.paintView.setBackGroundColor(owner.activity.getResources().getColor(
				R.color.paintpad_view_bg));
		// 读取Drawable指定的位图
		Bitmap temp = ((BitmapDrawable) owner.activity.getResources().getDrawable(
				R.drawable.paintpad_bg_transparent)).getBitmap();
		// 缩放该位图
		bitmap = Bitmap.createScaledBitmap(temp, owner.activity.screenWidth,
				owner.activity.screenWidth, false);
		owner.activity.paintView.setBackgroundBitmap(bitmap);
	}
}
