/*
 * Exposes two methods that page scripts can call to report a named event: eventReport sends it to
 * the Umeng analytics agent and eventReportData to EventTracker. Both use the activity as their
 * context.
 */
package com.platform.dai.webview;

import android.webkit.JavascriptInterface;

import com.galnelor.run.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.stats.EventTracker;

/**
 * Script bridge ("android") shared by the app's web pages: the page's event reports.
 */
public class CommonInterface {
    public BaseActivity activity;

    public CommonInterface(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void eventReport(String eventName) {
        MobclickAgent.onEvent(activity, eventName);
    }

    @JavascriptInterface
    public void eventReportData(String eventName) {
        EventTracker.recordEvent(activity, eventName);
    }
}
