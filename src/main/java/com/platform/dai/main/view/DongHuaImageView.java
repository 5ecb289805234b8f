package com.platform.dai.main.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import app.util.DeviceUtils;

/**
 * Image (a gold bubble) that floats gently up and down while it is on screen.
 */
public class DongHuaImageView extends AppCompatImageView {
    public ObjectAnimator floatAnimator;

    public DongHuaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -DeviceUtils.dpToPx(6), 0);
        floatAnimator.setDuration(2000);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        floatAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        floatAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
