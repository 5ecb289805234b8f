/*
 * Provides a dialog whose content is a vertical LinearLayout with 20dp padding on a white
 * background with 10dp corners. It also offers static helpers that make centred 16sp text buttons
 * and a row that splits its width equally between two of them. Subclasses add all their views to
 * root before calling setCard, which installs root as the content view at a fixed width.
 */
package com.galnelor.run.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.dai.R;

import app.util.DeviceUtils;

/**
 * A dialog drawn in code on a white rounded card: subclasses add their views to root, top to
 * bottom, and show it with setCard.
 */
public class CardDialog extends Dialog {
    protected LinearLayout root;

    public CardDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        int pad = DeviceUtils.dpToPx(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DeviceUtils.dpToPx(10));
        root.setBackground(bg);
    }

    /** Makes the card, widthDp wide, the dialog's content. */
    public void setCard(int widthDp) {
        // Call once, after the views are added; the height wraps the content. For example,
        // setCard(280) gives a card 280dp wide on any screen.
        setContentView(root, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(widthDp), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** A row of two text buttons of equal width. */
    public static LinearLayout buttonRow(Context context, TextView left, TextView right) {
        LinearLayout row = new LinearLayout(context);
        // A width of 0 with weight 1 on both children gives each half of the row, whatever the
        // length of their text.
        row.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    public static TextView button(Context context, String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = DeviceUtils.dpToPx(10);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
