/*
 * Turns off touch paging while scanScroll is false by skipping ViewPager's intercept and touch
 * handling. Code that changes the page is not checked, and the flag takes effect from the next
 * touch event.
 */
package com.nw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off with setScanScroll(false); setCurrentItem still works.
 */
public class ViewPagerSlide extends ViewPager {

    private boolean scanScroll = true;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, super is not called while the flag is false, so ViewPager
        // never starts a drag. The children still get their touches.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
