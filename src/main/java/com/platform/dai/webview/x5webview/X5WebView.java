/*
 * Subclasses the X5 WebView only to route loadUrl. Any url starting with "http" passes through
 * ApiConfig.local, and everything else, null included, is handed on unchanged.
 */
package com.platform.dai.webview.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import app.network.ApiConfig;

/**
 * The app's web view, on the X5 engine. Each screen sets up its own settings and clients. An
 * http(s) page goes to this machine's server with the setting api.base.url (ApiConfig.local);
 * script URLs pass untouched.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url != null && url.startsWith("http") ? ApiConfig.local(url) : url);
    }
}
