/*
 * Runs an endless bobbing animation on the whole layout, so every child moves with it. The
 * animator is built once, started when the view is attached to a window and cancelled when it is
 * detached.
 */
package com.platform.dai.main.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.DeviceUtils;

/**
 * A gold bubble, holding its coin image and its label, that floats gently up and down while it is
 * on screen; hidden, it hides them with it.
 */
public class DongHuaImageView extends FrameLayout {
    public ObjectAnimator floatAnimator;

    public DongHuaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each 2-second cycle moves from 0 up by 6 dp and back to 0; a negative translationY is
        // upward.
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
        // Stops the endless animation while the view is off screen. Attaching again restarts it.
        floatAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
