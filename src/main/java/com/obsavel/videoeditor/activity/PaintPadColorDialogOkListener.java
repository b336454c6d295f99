/*
 * Applies the color chosen in the background color dialog. It closes the dialog, resets the pad's
 * background bitmap to the transparent-pattern drawable scaled to a square of screenWidth by
 * screenWidth, then sets the background color from the activity's defaultColor.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.wen.ling.videoeditor.R;

class PaintPadColorDialogOkListener implements View.OnClickListener {

	final PaintPadColorBackgroundListener owner;
	private final Dialog dialog;

	PaintPadColorDialogOkListener(PaintPadColorBackgroundListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Bitmap bitmap;
		// 读取Drawable指定的位图
		Bitmap temp = ((BitmapDrawable) owner.activity.getResources().getDrawable(
				R.drawable.paintpad_bg_transparent)).getBitmap();
		// 缩放该位图
		bitmap = Bitmap.createScaledBitmap(temp, owner.activity.screenWidth,
				owner.activity.screenWidth, false);
		owner.activity.paintView.setBackgroundBitmap(bitmap);
		bitmap.recycle();
		owner.activity.paintView.setBackGroundColor(owner.activity.defaultColor);
	}
}
