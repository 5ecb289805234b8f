/*
 * Measures its height from the drawable's proportions and ignores the height constraint of the
 * spec.
 */
package com.platform.dai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view as wide as its layout allows and as high as the picture's aspect ratio needs, so a
 * whole screenshot (the run map) shows uncut.
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or one without an intrinsic size such as a plain colour, it falls back
        // to normal measuring. This also keeps the division below from dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? drawable.getIntrinsicWidth() : MeasureSpec.getSize(widthMeasureSpec);
        // Integer math: a 1080x2340 image in 540 px gives 540 * 2340 / 1080 = 1170 px high.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
