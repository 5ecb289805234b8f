/*
 * Decides who owns a drag at the dispatch level, before the list's own touch handling runs, by
 * switching the parent's permission to intercept.
 */
package com.platform.dai.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal list inside a vertically scrolling page: sideways drags stay with the list, mostly
 * vertical drags go to the page.
 */
public class CustomRecyclerView extends RecyclerView {
    public float downX;
    public float downY;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims every gesture at first, so the parent cannot intercept before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measures the total distance from the down point, not from the last move. A drag
                // of 30 px down and 10 px sideways hands the gesture back to the parent, and
                // nothing takes it back before the next down.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
