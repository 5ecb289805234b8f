/*
 * Clips each draw to the largest circle that fits the view, centred, and then lets the image view
 * draw inside it.
 */
package com.galnelor.run.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view drawn clipped to the largest circle centred in it (avatars).
 */
public class CircleImageView extends AppCompatImageView {
    public Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The radius is half the shorter side. For example, a 100x60 view gets a circle of radius
        // 30 at (50, 30), and the strips at the sides stay undrawn. The path is rebuilt on every
        // draw, so it follows size changes.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
