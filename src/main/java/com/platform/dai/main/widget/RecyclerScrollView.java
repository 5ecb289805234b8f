/*
 * Makes a ScrollView take over a touch gesture from its children once the finger has moved
 * vertically more than the system touch slop since it went down. onInterceptTouchEvent stores the
 * down position and compares each move against it.
 */
package com.platform.dai.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {

    public int touchSlop;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    private void setSlop(Context context) {
        // The scaled slop is in pixels for this device's density, matching the raw pixel
        // coordinates compared below.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so the comparison is unaffected by this view's own
                // scrolling.
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 24 px, a move 30 px from the down point returns true, the
                // children receive a cancel and this view scrolls; horizontal movement is never
                // checked.
                if (Math.abs((int) ev.getRawY() - downY) > touchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
