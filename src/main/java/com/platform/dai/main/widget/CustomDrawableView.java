/*
 * Draws a filled oval in a single opaque colour onto the view's canvas, with an accessibility
 * description taken from a string resource. init builds the drawable once during construction and
 * onDraw only paints it.
 */
package com.platform.dai.main.widget;

import com.platform.dai.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CustomDrawableView extends View {
    public ShapeDrawable circleDrawable;

    public CustomDrawableView(Context context) {
        this(context, null);
    }

    public CustomDrawableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public final void init(Context context) {
        setContentDescription(context.getResources().getString(R.string.custom_drawable_description));
        circleDrawable = new ShapeDrawable(new OvalShape());
        circleDrawable.getPaint().setColor(0xff74AC23);
        // Bounds are fixed pixels, not dp, giving a 300 by 300 circle offset 10 px from the
        // top-left whatever the view's measured size.
        circleDrawable.setBounds(10, 10, 310, 310);
    }

    @Override
    public void onDraw(Canvas canvas) {
        circleDrawable.draw(canvas);
    }
}
