package com.platform.dai.main.widget;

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
     * The layout is inflated into this view itself, so the ids below resolve among its children.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        iconView = findViewById(2131296978);
        dayText = findViewById(2131296980);
    }

    /**
     * Signed days show the signed icon and no number. Unsigned days show the day, e.g. 3 becomes
     * "3".
     */
    public void setSignState(boolean isSign, int day) {
        iconView.setImageResource(isSign ? 2131558483 : 2131558485);
        dayText.setText(String.format("%s", isSign ? "" : day));
    }

    public int getLayoutId() {
        return 2131493056;
    }
}
