/*
 * Sets up a TextView entirely in code: centred grey placeholder text with 40 dp of space above and
 * below, so it needs no layout attributes.
 */
package com.platform.dai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.util.DeviceUtils;

/**
 * Shown in place of a list that has no items.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("暂无数据");
        setTextColor(Color.parseColor("#999999"));
        int pad = DeviceUtils.dpToPx(40);
        setPadding(0, pad, 0, pad);
    }
}
