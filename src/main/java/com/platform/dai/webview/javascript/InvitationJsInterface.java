/*
 * Lets page JavaScript show, hide and recolour the hosting activity's title bar through methods
 * marked @JavascriptInterface. Bridge calls do not arrive on the UI thread, so each method posts
 * its view change with runOnUiThread.
 */
package com.platform.dai.webview.javascript;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.R;
import com.platform.dai.webview.CommonInterface;

import app.util.LogUtils2;

public class InvitationJsInterface extends CommonInterface {
    public static final String TAG = "InvitationJsInterface";
    public BaseActivity mContext;

    public InvitationJsInterface(BaseActivity context) {
        super(context);
        this.mContext = context;
    }

    public void showInv_code(int inv_code) {
    }

    @JavascriptInterface
    public void openTitle() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.showTitleBar();
            }
        });
    }

    @JavascriptInterface
    public void closeTitle() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.hideTitleBar();
            }
        });
    }

    /**
     * 设置标题栏背景色
     *
     * @param color
     */
    @JavascriptInterface
    public void onSetTitleBg(final String color, String titleColor) {
        // Logs the raw colour string as it arrives, before it is checked on the UI thread.
        LogUtils2.logErrorWithTag("TAG", "=====" + color);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty color, or one Color.parseColor does not accept (it takes forms such as
                // "#RRGGBB"), leaves the title bar unchanged.
                if (TextUtils.isEmpty(color)) {
                    return;
                }
                // The titleColor argument is ignored, so the title is always white with a white
                // back icon.
                try {
                    mContext.setTitleBarColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    return;
                }
                // Runs only after the background colour has parsed, so a bad colour leaves the
                // title text and back icon untouched as well.
                mContext.setTitleColor(Color.parseColor("#FFFFFF"));
                mContext.setBackImageResource(R.mipmap.common_nav_back_img_white);
            }
        });

    }
}
