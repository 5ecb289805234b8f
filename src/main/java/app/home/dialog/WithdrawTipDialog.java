/*
 * Builds its card in code on CardDialog's root: the message in titleView, over one row made by
 * buttonRow that holds the confirm button and then the withdraw button. The labels and colours
 * come from the button helper calls. Neither button does anything until the caller sets its
 * listener, so closing on confirm depends on that listener.
 */
package app.home.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galnelor.run.base.CardDialog;

import app.util.DeviceUtils;

/**
 * Tells the user something about withdrawing (the title) with two buttons: go to withdrawal
 * (positive) and confirm, which only closes.
 */
public class WithdrawTipDialog extends CardDialog {
    public TextView titleView;
    public TextView positiveButton;
    public TextView confirmButton;

    public WithdrawTipDialog(Context context) {
        super(context);
        int pad = DeviceUtils.dpToPx(20);
        // The padding is 20dp on three sides and half of that at the bottom, under the button row.
        root.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, pad);
        root.addView(titleView);

        // The order matters: buttonRow receives confirm first and positive second.
        confirmButton = button(context, "知道了", "#999999");
        positiveButton = button(context, "去提现", "#FF932A");
        root.addView(buttonRow(context, confirmButton, positiveButton));

        setCard(280);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
