/*
 * A ScrollView that stops claiming a touch gesture once its summed horizontal travel exceeds its
 * summed vertical travel, so sideways drags reach its children. Distances accumulate from
 * ACTION_DOWN across every move.
 */
package com.platform.dai.action.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sums of absolute movement along each axis since the last ACTION_DOWN, where they are reset.
     */
    public float horizontalDistance;
    public float verticalDistance;
    /**
     * Position of the previous event, used to compute each move's deltas.
     */
    public float lastX;
    public float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                horizontalDistance = verticalDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute deltas are summed, so a zig-zag still counts in full. For example,
                // moves of (+10,+3) then (-8,+2) give horizontal 18 and vertical 5, so the gesture
                // is not intercepted.
                horizontalDistance += Math.abs(curX - lastX);
                verticalDistance += Math.abs(curY - lastY);

                lastX = curX;
                lastY = curY;

                // Mostly horizontal drags are left to the children
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
        }
        // All other cases fall through to ScrollView's own interception, including down, up and
        // mostly vertical moves.
        return super.onInterceptTouchEvent(ev);
    }
}
