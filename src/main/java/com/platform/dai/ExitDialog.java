/*
 * A two-button dialog themed with NormalDialogStyle that shows a title and passes taps on its left
 * and right buttons to a listener the caller supplies. The four-argument constructor stores the
 * title and button labels, and onCreate later applies them to the views it binds. Callers register
 * a listener with setOnClickBottomListener. onClick then maps the id of the tapped button to
 * onLeftClick or onRightClick.
 */
package com.platform.dai;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ExitDialog extends Dialog implements View.OnClickListener {
    public TextView tvTitle;
    public Button btnLeft, btnRight;
    public String rightText, leftText, title;

    public ExitDialog(@NonNull Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    public ExitDialog(@NonNull Context context, String title, String rightText, String leftText) {
        super(context, R.style.NormalDialogStyle);
        this.title = title;
        this.rightText = rightText;
        this.leftText = leftText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dai_layout_dialog_exit);

        // Only dismissal by tapping outside is turned off; cancelability in general is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);

        tvTitle = findViewById(R.id.tv_title);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);

        // Both buttons report to this dialog's own onClick, which dispatches on the view id.
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // The labels are applied only when a title was given, so the one-argument constructor
        // keeps the layout's own texts; a null leftText or rightText still reaches setText.
        if (title != null) {
            tvTitle.setText(title);
            btnLeft.setText(leftText);
            btnRight.setText(rightText);

        }

    }

    /**
     * Null until setOnClickBottomListener is called; until then onClick ignores taps on both
     * buttons.
     */
    public OnClickBottomListener clickListener;

    public interface OnClickBottomListener {
        /**
         * 点击左边
         */
        void onLeftClick();

        /**
         * 点击右边
         */
        void onRightClick();
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.clickListener = onClickBottomListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
                break;
            case R.id.btn_right:
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }
}
