/*
 * Clips each draw to the view's full bounds with rounded corners, and then lets the image view
 * draw inside it.
 */
package com.galnelor.run.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import app.util.DeviceUtils;

/**
 * Image view drawn clipped to a rectangle with 8dp round corners (banner pictures).
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    public Path clipPath = new Path();
    public RectF bounds = new RectF();
    /**
     * Converted from 8dp once, when the view is created; a new value takes effect on the next
     * draw.
     */
    public float radius = DeviceUtils.dpToPx(8);

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The bounds follow the current size on every draw, so the rounding stays at the corners
        // after a resize. For example, a 300x150 view gets the rectangle (0, 0, 300, 150).
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
