/*
 * Blocks user swipes unless they are enabled: both touch entry points return false while canScroll
 * is off, so the pager neither intercepts nor consumes gestures.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// A ViewPager that swipes only after setCanScroll(true); the tabs move it in any case.
public class MyViewPager extends ViewPager {

    /**
     * False by default, so swiping starts out disabled.
     */
    private boolean canScroll;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once swiping is enabled, the ViewPager's own handling decides.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
