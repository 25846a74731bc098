/*
 * A ViewPager that catches IllegalArgumentException in both touch handlers and reports that event
 * as unhandled, and that measures a height which is not exact as the height of its tallest child.
 * In that case onMeasure runs the superclass measure twice: the first pass fixes the width and
 * adds the pages, the second gets the computed exact height.
 */
package com.elvedex.qt.qtcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores the "pointerIndex out of range" touch errors of multi-touch, and that
 * takes its tallest page's height when its own height is not exact (wrap_content).
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the event is not intercepted, so it stays with the child
            // views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact heights, such as match_parent or a fixed size, skip the extra pass entirely.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The first pass adds the pages; then the tallest one sets the height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Children get the pager's measured width as exact and an unlimited height, so each
            // reports its natural height; pages 120 and 300 px tall give 300.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Only pages currently attached as children count, so a taller page beyond the
            // offscreen limit is not measured.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
