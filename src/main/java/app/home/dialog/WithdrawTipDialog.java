package app.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.dai.R;

import app.util.DeviceUtils;

/**
 * Tells the user something about withdrawing (the title) with two buttons: go to withdrawal
 * (positive) and confirm, which only closes.
 */
public class WithdrawTipDialog extends Dialog {
    public TextView titleView;
    public TextView positiveButton;
    public TextView confirmButton;

    public WithdrawTipDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        int pad = DeviceUtils.dpToPx(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DeviceUtils.dpToPx(10));
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, pad);
        root.addView(titleView);

        LinearLayout buttons = new LinearLayout(context);
        confirmButton = button(context, "知道了", "#999999");
        positiveButton = button(context, "去提现", "#FF932A");
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(280), LinearLayout.LayoutParams.WRAP_CONTENT));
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
