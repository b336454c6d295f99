/*
 * Draws a horizontal progress bar by hand: a filled segment, the percentage text right after it,
 * then a grey remainder. All three are sized from the view's current width on each draw.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// A bar with the percentage written after its filled part.
public class NumberProgressBar extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns 14 sp into pixels using the display's font scale.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    // progress in percent
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The text's width is kept free so the label still fits at 100%: width 300, text width 40
        // and progress 50 give a fill of 130.
        float reached = (getWidth() - textWidth) * progress / 100;
        float y = getHeight() / 2f;
        paint.setColor(0xFFFF5722);
        canvas.drawRect(0, y - 3, reached, y + 3, paint);
        // Subtracting half of ascent plus descent centres the text vertically on the bar's line.
        canvas.drawText(text, reached, y - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setColor(0xFFCCCCCC);
        canvas.drawRect(reached + textWidth, y - 3, getWidth(), y + 3, paint);
    }
}
