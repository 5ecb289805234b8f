/*
 * Draws its image clipped to a rectangle with rounded corners. onLayout stores the view's pixel
 * size in width and height, and onDraw reads them to rebuild a shared Path and clip the canvas
 * before the parent draws. Until a layout pass has set a size above 12 on both axes, the image
 * draws unclipped.
 */
package com.platform.dai.action.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {

    public float width;
    public float height;

    /**
     * One Path object is kept and reset on each draw, so drawing does not allocate a new path
     * every frame.
     */
    public Path clipPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // clipPath is not hardware accelerated before API 18
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clip to a rectangle with rounded corners of radius 12
        if (this.width > 12 && this.height > 12) {
            // Reset clears the outline from the previous draw, so a new size after layout does not
            // add onto the old shape.
            clipPath.reset();
            clipPath.moveTo(12, 0);
            clipPath.lineTo(width - 12, 0);
            // Each corner is a quadratic curve whose control point is the true corner. For
            // example, at width 100 the top edge runs from x 12 to 88, then bends down to (100,
            // 12).
            clipPath.quadTo(width, 0, width, 12);
            clipPath.lineTo(width, height - 12);
            clipPath.quadTo(width, height, width - 12, height);
            clipPath.lineTo(12, height);
            clipPath.quadTo(0, height, 0, height - 12);
            clipPath.lineTo(0, 12);
            clipPath.quadTo(0, 0, 12, 0);
            canvas.clipPath(clipPath);
        }
        // The clip has to be set before the parent draws, so that image pixels outside the rounded
        // outline are dropped.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is read after the parent's layout so onDraw works from the current pixel
        // dimensions.
        this.width = getWidth();
        this.height = getHeight();
    }
}
