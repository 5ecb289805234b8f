/*
 * Builds its card in code, adding to CardDialog's root in order a large amount line, a fixed 金币
 * unit line and an orange rounded claim button, all centred horizontally. Callers set the amount
 * through setTitle and the claim action through setPositiveClickListener. The button does nothing
 * until a listener is set, and nothing here dismisses the dialog.
 */
package app.home.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galnelor.run.base.CardDialog;

import app.util.DeviceUtils;

/**
 * Offers the gold of an action: the amount (the title) and a button that claims it. Closing the
 * dialog any other way claims nothing.
 */
public class GoldRewardDialog extends CardDialog {
    public TextView titleView;
    public TextView positiveButton;

    public GoldRewardDialog(Context context) {
        super(context);
        // pad is 20dp converted to pixels. The button uses twice that across and half of it above
        // and below.
        int pad = DeviceUtils.dpToPx(20);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#FF932A"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        root.addView(titleView);

        TextView unit = new TextView(context);
        unit.setText("金币");
        unit.setTextColor(Color.parseColor("#666666"));
        unit.setPadding(0, 0, 0, pad);
        root.addView(unit);

        positiveButton = new TextView(context);
        positiveButton.setText("领取");
        positiveButton.setTextColor(Color.WHITE);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#FF932A"));
        buttonBg.setCornerRadius(DeviceUtils.dpToPx(20));
        positiveButton.setBackground(buttonBg);
        root.addView(positiveButton);

        // Called after every view is added, and 260 is passed to CardDialog as it is.
        setCard(260);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }
}
