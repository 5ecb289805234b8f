/*
 * Draws one stroked arc whose sweep follows percentage. setPercentage stores the value and
 * redraws, so an animator can drive it by property name.
 */
package com.platform.dai.run.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.DeviceUtils;

/**
 * Ring that fills clockwise from the top to the given percentage (0 to 100). The "percentage"
 * property is animated with an ObjectAnimator.
 */
public class CirclePercentView extends View {
    public float percentage;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DeviceUtils.dpToPx(4));
        paint.setColor(Color.parseColor("#058BFF"));
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke, because a stroke is centred on its path and would
        // otherwise be clipped at the view's edges.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Starts at -90 degrees, the top. The sweep is 360 * p / 100, so 25 gives 90 degrees,
        // reaching the right side. Values of 100 or more draw the full ring.
        canvas.drawArc(oval, -90, 360 * percentage / 100, false, paint);
    }
}
