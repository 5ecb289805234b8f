/*
 * Builds the update card from a CheckUpdateInfo, shown 280dp wide. The card holds a title with the
 * version name, the notes, a hidden horizontal progress bar with its text, and a row with cancel
 * and upgrade buttons. Pressing upgrade swaps the buttons for the progress views and hands the
 * download url to the listener. The caller then reports progress through onProgress. The listener
 * must be set before either button is tapped.
 */
package com.galnelor.run.update;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelor.run.base.CardDialog;
import com.platform.dai.entity.CheckUpdateInfo;

import app.util.DeviceUtils;

/**
 * Offers a new version: its name and notes, "upgrade" and "not now". After upgrade the buttons
 * give way to a progress bar that follows the download.
 */
public class UpdateDialog extends CardDialog {

    public interface OnClickBottomListener {
        void onUpgrade(String apiUrl);

        void onCancel();
    }

    public CheckUpdateInfo info;
    public OnClickBottomListener listener;
    public LinearLayout buttonRow;
    public ProgressBar progressBar;
    public TextView progressText;

    public UpdateDialog(Context context, CheckUpdateInfo info) {
        super(context);
        this.info = info;

        int pad = DeviceUtils.dpToPx(20);

        TextView title = new TextView(context);
        title.setText("发现新版本 " + info.getVersionName());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView desc = new TextView(context);
        desc.setText(info.getDesc());
        desc.setTextColor(Color.parseColor("#666666"));
        desc.setPadding(0, pad / 2, 0, pad);
        root.addView(desc);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets onProgress take a plain percentage.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        progressText.setVisibility(View.GONE);
        root.addView(progressText);

        TextView cancel = button(context, "暂不升级", "#999999");
        // The listener is read at tap time, so a tap with no listener set throws
        // NullPointerException.
        cancel.setOnClickListener(v -> listener.onCancel());
        TextView upgrade = button(context, "立即升级", "#058BFF");
        upgrade.setOnClickListener(v -> {
            // The buttons are hidden before the listener is called, so once the download starts
            // neither upgrade nor cancel can be tapped again in this dialog.
            buttonRow.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            listener.onUpgrade(info.getUrl());
        });
        buttonRow = buttonRow(context, cancel, upgrade);
        root.addView(buttonRow);

        // Called last, once every view is in root.
        setCard(280);
    }

    public void setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
    }

    /** Download progress in percent. */
    public void onProgress(int progress) {
        // ProgressBar keeps the bar within 0 to 100, while the text shows the number as passed.
        progressBar.setProgress(progress);
        progressText.setText("正在下载 " + progress + "%");
    }
}
