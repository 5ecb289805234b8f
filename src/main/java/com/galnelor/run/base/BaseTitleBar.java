/*
 * Builds a 48dp title bar entirely in code inside a FrameLayout, so no layout file is needed. An
 * inner RelativeLayout holds a left back icon, a centred white 18sp title and a right submit text
 * that starts hidden. Clicks go to the BaseActivity passed to setTitleBarListener. Before that
 * call, back finishes the hosting activity and submit does nothing. The outer frame and the inner
 * bar take separate backgrounds, which lets the strip under the status bar differ from the bar.
 */
package com.galnelor.run.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.R;

import app.util.DeviceUtils;

/**
 * A title bar placed in layouts: back button, centred title and a right-hand submit button.
 * Back calls the listener's onBackClick, or closes the activity when no listener is set; the
 * submit button calls the listener's onRightClick unless setSubmitOnClick replaced it. Under a
 * translucent status bar the view pads itself below it, and that strip is the header.
 */
public class BaseTitleBar extends FrameLayout {
    public RelativeLayout barLayout;
    public ImageView backButton;
    public TextView titleView;
    public TextView submitButton;
    public BaseActivity listener;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fitsSystemWindows makes the frame take the system window inset as padding, so the inner
        // bar sits below the status bar.
        setFitsSystemWindows(true);

        barLayout = new RelativeLayout(context);
        // The inner bar is always 48dp tall, whatever height the layout gives the view.
        addView(barLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(48)));

        backButton = new ImageView(context);
        backButton.setImageResource(R.mipmap.common_nav_back_img_white);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                DeviceUtils.dpToPx(48), RelativeLayout.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        barLayout.addView(backButton, backParams);
        // The listener is read at click time, so setTitleBarListener may come after construction.
        // The fallback casts the view's context to Activity, so the bar must be inflated with an
        // Activity context.
        backButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            } else {
                ((Activity) getContext()).finish();
            }
        });

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        barLayout.addView(titleView, titleParams);

        submitButton = new TextView(context);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        submitButton.setGravity(Gravity.CENTER);
        // pad gives 10dp left and right and pad / 2 gives 5dp top and bottom; the same 10dp is
        // also used as the right margin.
        int pad = DeviceUtils.dpToPx(10);
        submitButton.setPadding(pad, pad / 2, pad, pad / 2);
        submitButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        submitParams.addRule(RelativeLayout.CENTER_VERTICAL);
        submitParams.rightMargin = pad;
        barLayout.addView(submitButton, submitParams);
        // Without a listener the tap is ignored, whereas back still closes the activity.
        submitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    /** For a bar on a tab page, which has nothing to go back to. */
    public void setup() {
        // Only the back icon is hidden. The title stays centred because it is placed against the
        // parent, not the icon.
        backButton.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleBarListener(BaseActivity listener) {
        this.listener = listener;
    }

    public void setTitleBarBackgroundColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        barLayout.setBackgroundColor(Color.parseColor(color));
    }

    /** Colour of the header strip behind a translucent status bar. */
    public void setTranslateHeaderColor(int color) {
        // Colours the outer frame. The inner bar's own background, once set, covers all of it
        // except the status-bar padding.
        setBackgroundColor(color);
    }

    public void showSubmitButton() {
        submitButton.setVisibility(View.VISIBLE);
    }

    public void hideSubmitButton() {
        submitButton.setVisibility(View.GONE);
    }

    public void setSubmitButtonText(String text) {
        submitButton.setText(text);
    }

    public void setSubmitButtonBg(int resId) {
        submitButton.setBackgroundResource(resId);
    }

    public void setSubmitButtonTextColor(int colorRes) {
        // Takes a colour resource id, not a colour value, unlike setTranslateHeaderColor.
        submitButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setSubmitOnClick(View.OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }
}
