/*
 * Opens a color picker dialog so the user can choose a solid paint pad background color. Each
 * color picked on the seek bar goes both into the preview panel and into the activity's shared
 * defaultColor field. Cancel only dismisses the dialog. OK hands off to
 * PaintPadColorDialogOkListener, which reads defaultColor back and applies it. The dialog and its
 * views are built fresh on every tap.
 */
package com.obsavel.videoeditor.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.paintviews.ColorPickerPanelView;
import com.obsavel.videoeditor.paintviews.ColorPickerSeekBar;

class PaintPadColorBackgroundListener implements View.OnClickListener {

	final PaintPadActivity activity;

	PaintPadColorBackgroundListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 固定颜色作为手绘板背景
		com.umeng.analytics.MobclickAgent.onEvent(activity, "CLICK_COLOR_SET_DRAW_BACKGROUND");

		activity.hideAllPanels();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_colorpicker_paintpad, null);
		final Dialog colorPickerDialog = new Dialog(activity, R.style.Transparent);
		colorPickerDialog.setContentView(dialogView);

		ColorPickerPanelView oldColorPanel = (ColorPickerPanelView) colorPickerDialog.findViewById(R.id.old_color_panel_dialog);
		// The old panel shows the pad's current background color so the user can compare it with
		// the new choice.
		oldColorPanel.setColor(activity.paintView.getBackGroundColor());
		final ColorPickerPanelView newColorPanel = (ColorPickerPanelView) colorPickerDialog.findViewById(R.id.new_color_panel_dialog);
		ColorPickerSeekBar colorSeekBar = (ColorPickerSeekBar) colorPickerDialog.findViewById(R.id.cpsb_color_picker_seekbar_dialog);
		colorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.onColorSeekbarChangeListener() {
			@Override
			public void onColorChanged(ColorPickerSeekBar seekbar, int color, boolean fromUser) {
				newColorPanel.setColor(color);
				// Kept on the activity rather than in a local variable, because the OK listener
				// reads it after the dialog closes.
				activity.defaultColor = color;
			}
		});
		Button cancelButton = (Button) colorPickerDialog.findViewById(R.id.btn_cancel_dialog);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorPickerDialog.dismiss();
			}
		});
		Button okButton = (Button) colorPickerDialog.findViewById(R.id.btn_ok_dialog);
		// The OK listener gets the dialog so it can dismiss it before applying the color.
		okButton.setOnClickListener(new PaintPadColorDialogOkListener(this, colorPickerDialog));
		colorPickerDialog.show();
	}
}
