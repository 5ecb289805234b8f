/*
 * Extends ViewPager with a switch for swiping and an optional cross-fade. When paging is off, both
 * touch entry points return false, so drags neither scroll nor are consumed. For fading, the
 * adapter calls setObjectForPosition for each page it makes. onPageScrolled then maps the two
 * visible positions to their views through the adapter's isViewFromObject.
 */
package com.galnelor.run.base.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose swiping can be switched off (the pages then change only through setCurrentItem)
 * and which can fade pages into each other while scrolling. The adapter reports the object it
 * made for each position, so the pager can find that page's view.
 */
public class BaseViewPager extends ViewPager {
    public boolean pagingEnabled = true;
    public boolean fadeEnabled;
    /**
     * Keyed by adapter position; this class only overwrites entries and never removes them.
     */
    public SparseArray<Object> objects = new SparseArray<>();

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off the superclass never sees the event, so it keeps no drag state.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // offset runs from 0 to 1 as the page at position gives way to position + 1. For example,
        // at offset 0.25 the left page has alpha 0.75 and the right page 0.25.
        if (fadeEnabled) {
            View left = findViewForPosition(position);
            View right = findViewForPosition(position + 1);
            if (left != null) {
                left.setAlpha(1 - offset);
            }
            if (right != null) {
                right.setAlpha(offset);
            }
        }
        // The superclass still runs, so scroll listeners fire whether fading is on or off.
        super.onPageScrolled(position, offset, offsetPixels);
    }

    public View findViewForPosition(int position) {
        Object object = objects.get(position);
        if (object == null || getAdapter() == null) {
            return null;
        }
        // Scans the current children and returns null when no attached child matches the object
        // stored for that position.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }
}
