/*
 * Shows one day of a sign-in row as an icon plus a day label inflated from its own layout.
 * setSignState switches the icon between signed and unsigned, and shows the day number only for
 * unsigned days.
 */
package com.platform.dai.main.widget;

import com.platform.dai.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SignInView extends RelativeLayout {

    public ImageView iconView;
    public TextView dayText;

    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this view itself; the constructor calls it, so the icon and label exist before
     * setSignState is used.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        iconView = findViewById(R.id.sign_in_image);
        dayText = findViewById(R.id.sign_in_text);
    }

    public void setSignState(boolean isSign, int day) {
        iconView.setImageResource(isSign ? R.mipmap.sign_in_signed : R.mipmap.sign_in_unsigned);
        // Signed days show an empty label, while an unsigned day 3 shows "3" because %s formats
        // the boxed int.
        dayText.setText(String.format("%s", isSign ? "" : day));
    }

    public int getLayoutId() {
        return R.layout.view_sign_in_day;
    }
}
