package com.obsavel.videoeditor.paintviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.obsavel.videoeditor.util.PaintPadConstants;

/** Previews a stroke size: a dot for the pen, a ring for the eraser. */
public class PenSizePanel extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int size;

	public PenSizePanel(Context context) {
		super(context);
	}

	public void setSize(int size, int type, int painterType) {
		this.size = size;
		paint.setStyle(type == PaintPadConstants.ERASER_TYPE ? Paint.Style.STROKE : Paint.Style.FILL);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for the largest size the size bars give.
		setMeasuredDimension(110, 110);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
	}
}
