/*
 * Lays out in code a centred vertical pair on white: a grey message and a blue retry label. The
 * label is padded by 12 dp to enlarge its touch area.
 */
package com.platform.dai.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.callback.ErrorRetryCallback;
import app.util.DeviceUtils;

/**
 * Shown in place of a web page that failed to load; its retry button calls the callback, which
 * loads the page again.
 */
public class ErrorView extends LinearLayout {
    /**
     * Null until setRetryCallback. Taps before that, or after it is set back to null, do nothing.
     */
    public ErrorRetryCallback callback;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);

        TextView message = new TextView(context);
        message.setText("网络不给力，请检查网络后重试");
        message.setTextColor(Color.parseColor("#999999"));
        addView(message);

        TextView retry = new TextView(context);
        retry.setText("重新加载");
        retry.setTextColor(Color.parseColor("#058BFF"));
        int pad = DeviceUtils.dpToPx(12);
        retry.setPadding(pad, pad, pad, pad);
        // The callback is read when the tap happens, so it can be set or replaced after the view
        // is built.
        retry.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRetry();
            }
        });
        addView(retry);
    }

    public void setRetryCallback(ErrorRetryCallback callback) {
        this.callback = callback;
    }
}
