package com.obsavel.videoeditor.paintviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.obsavel.videoeditor.util.PaintPadConstants;

import java.util.ArrayList;

/**
 * A square drawing view: a background colour and picture under a drawing layer of pen and eraser
 * strokes, with undo and redo over the strokes.
 */
public class PaintView extends View {

	public interface CallBack {
		/** A stroke was finished. */
		void onHasDraw();
	}

	private final int width;
	private final int height;
	/** The foreground picture and the strokes from before the last history reset. */
	private final Bitmap base;
	/** What is shown above the background: base plus the strokes. */
	private final Bitmap layer;
	private final Canvas layerCanvas;
	private final ArrayList<Pair<Path, Paint>> strokes = new ArrayList<Pair<Path, Paint>>();
	private final ArrayList<Pair<Path, Paint>> undone = new ArrayList<Pair<Path, Paint>>();
	private Pair<Path, Paint> current;
	private float lastX;
	private float lastY;
	private Bitmap backgroundBitmap;
	private int backgroundColor = Color.WHITE;
	private int penColor = PaintPadConstants.DEFAULT_COLOR;
	private int penSize;
	private int eraserSize;
	private int painterType = PaintPadConstants.PEN_TYPE;
	private CallBack callBack;

	public PaintView(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		base = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		layerCanvas = new Canvas(layer);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawTo(canvas, true);
	}

	private void drawTo(Canvas canvas, boolean withBackground) {
		if (withBackground) {
			canvas.drawColor(backgroundColor);
			if (backgroundBitmap != null) {
				canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, width, height), null);
			}
		}
		canvas.drawBitmap(layer, 0, 0, null);
	}

	/** A new bitmap of the drawing, with or without its background. */
	public Bitmap getBitmap(boolean withBackground) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawTo(new Canvas(bitmap), withBackground);
		return bitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			if (painterType == PaintPadConstants.ERASER_TYPE) {
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				paint.setStrokeWidth(eraserSize);
			} else {
				paint.setColor(penColor);
				paint.setStrokeWidth(penSize);
			}
			current = new Pair<Path, Paint>(new Path(), paint);
			current.first.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			current.first.lineTo(x, y);
			layerCanvas.drawLine(lastX, lastY, x, y, current.second);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				strokes.add(current);
				undone.clear();
				if (callBack != null) {
					callBack.onHasDraw();
				}
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	/** Draws the layer again from base and the strokes. */
	private void redraw() {
		layer.eraseColor(Color.TRANSPARENT);
		layerCanvas.drawBitmap(base, 0, 0, null);
		for (Pair<Path, Paint> stroke : strokes) {
			layerCanvas.drawPath(stroke.first, stroke.second);
		}
		invalidate();
	}

	public boolean canUndo() {
		return !strokes.isEmpty();
	}

	public boolean canRedo() {
		return !undone.isEmpty();
	}

	public void undo() {
		undone.add(strokes.remove(strokes.size() - 1));
		redraw();
	}

	public void redo() {
		strokes.add(undone.remove(undone.size() - 1));
		redraw();
	}

	/** Keeps what is drawn but forgets its strokes, so undo cannot go back past this point. */
	public void resetHistory() {
		strokes.clear();
		undone.clear();
		base.eraseColor(Color.TRANSPARENT);
		new Canvas(base).drawBitmap(layer, 0, 0, null);
	}

	/** Wipes the foreground and the strokes, and with withHistory the undo and redo lists. */
	public void clear(boolean withHistory) {
		if (withHistory) {
			strokes.clear();
			undone.clear();
		}
		base.eraseColor(Color.TRANSPARENT);
		layer.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	/** Puts a copy of the picture, scaled to the view, under the strokes. */
	public void setForeBitMap(Bitmap bitmap) {
		base.eraseColor(Color.TRANSPARENT);
		if (bitmap != null) {
			new Canvas(base).drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
		}
		redraw();
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		backgroundBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
		invalidate();
	}

	public void setBackGroundColor(int color) {
		backgroundColor = color;
		invalidate();
	}

	public int getBackGroundColor() {
		return backgroundColor;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setCurrentPainterType(int type) {
		painterType = type;
	}

	public int getCurrentPainter() {
		return painterType;
	}

	public int getPenColor() {
		return penColor;
	}

	public void setPenColor(int color) {
		penColor = color;
	}

	public int getPenSize() {
		return penSize;
	}

	public void setPenSize(int size) {
		penSize = size;
	}

	public void setEraserSize(int size) {
		eraserSize = size;
	}
}
