/*
 * Hosts the cash withdrawal web page in an X5WebView behind a loading overlay. It exposes the same
 * "android" bridge for binding, analytics, withdrawalSuccess and start.action. onCreate reads
 * drawal_type from the launching Intent before initViews, because initViews builds the page URL
 * from it as the formPage query value. The WebViewClient sends every link to WebViewObjActivity
 * and injects UrlConfig scripts after each page finishes. The WebChromeClient hides the overlay at
 * full progress and copies page titles to the title bar. Back handling matches the wallet screen:
 * close once withdrawalSuccess is true, otherwise walk WebView history.
 */
package com.platform.dai.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.view.LoadingView;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.platform.dai.webview.x5webview.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import app.share.BindHelper;
import app.stats.EventTracker;
import app.user.UserSession;
import app.user.callback.WithdrawalRefreshCallback;
import app.util.LogUtils2;
import app.model.EmptyMarker;
import app.model.UrlConfig;
import app.lib.core.model.webview.PageLoadReporter;
import app.lib.core.model.webview.WebViewCleaner;

public class WithdrawalHistoryActivity extends BaseActivity {

    public X5WebView webView;
    public WebSettings webSettings;
    public LoadingView loadingView;
    /**
     * Written only by page JavaScript through isWithdrawalSuccess. Once true, both back paths
     * finish the activity even if WebView history remains.
     */
    public boolean withdrawalSuccess = false;
    public String customTitle = "";
    /**
     * The formPage query value for the cash page URL. It stays 1 unless the Intent carries
     * drawal_type.
     */
    public int drawalType = 1;

    @Override
    public void onBackClick() {
        if (withdrawalSuccess) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Reloads only after the phone-binding request, and only if the session now has a
        // non-empty mobile number, so a cancelled bind changes nothing.
        if (requestCode == 10004 && userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            webView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_history);
        setStatusBarDarkMode(true);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getBooleanExtra("showBg", false);
            // Must be read before initViews builds the URL. A missing extra keeps the default of
            // 1.
            drawalType = intent.getIntExtra("drawal_type", 1);
        }
        bindViews();
        // A placeholder title. onReceivedTitle replaces it once the page reports its own title,
        // since customTitle stays empty.
        setShortTitle("提现界面");
        initViews();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Runs before super.onDestroy, so the WebView is cleaned up while the activity is
            // still being torn down. The null check covers destruction before initViews assigned
            // it.
            WebViewCleaner.clean(webView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same three-way choice as onBackClick, here for the hardware back key. The method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (withdrawalSuccess) {
                finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    public class Js3JavaInterface extends EmptyMarker {
        public final WithdrawalHistoryActivity withdrawalHistoryActivity = WithdrawalHistoryActivity.this;

        @JavascriptInterface
        public void onBindWeiXin() {
            runOnUiThread(() -> {
                // Bridge calls arrive off the main thread, so the binding start is posted with
                // runOnUiThread. The result goes to a WithdrawalRefreshCallback built from this
                // bridge.
                BindHelper.bind(4, new WithdrawalRefreshCallback(this));
            });
        }

        /**
         * 点击事件统计
         */
        @JavascriptInterface
        public void eventReport(final String eventName) {
            // The page-supplied name is used directly as the MobclickAgent event id.
            MobclickAgent.onEvent(WithdrawalHistoryActivity.this, eventName);
        }

        /**
         * 流量统计打点
         */
        @JavascriptInterface
        public void eventReportData(final String eventName) {
            String data = "eventReportData: eventName：" + eventName;
            // The tag string is this class name cut to 23 characters.
            LogUtils2.logInfoWithTag("WithdrawalHistoryActivi", data);
            EventTracker.recordEvent(WithdrawalHistoryActivity.this, eventName);
        }


        @JavascriptInterface
        public void onBindPhone() {
            runOnUiThread(() -> {
                Intent intent = new Intent(WithdrawalHistoryActivity.this, BindMobileActivity.class);
                // Request code 10004 is what onActivityResult checks before reloading.
                WithdrawalHistoryActivity.this.startActivityForResult(intent, 10004);
            });
        }

        /**
         * 是否提现成功
         */
        @JavascriptInterface
        public void isWithdrawalSuccess(boolean success) {
            // Only stores the flag. Back handling on the main thread reads it later.
            withdrawalSuccess = success;
        }

        //发送 start.action 广播并关闭当前页面
        @JavascriptInterface
        public void onStartPageActivity(int type) {
            runOnUiThread(() -> {
                Intent intent = new Intent("start.action");
                // Type 1 sends start_type 0, type 2 sends start_type 2, and any other type sends
                // start.action without a start_type extra. The screen finishes in every case.
                switch (type) {
                    case 1:
                        intent.putExtra("start_type", 0);
                        break;
                    case 2:
                        intent.putExtra("start_type", 2);
                        break;
                    default:
                        break;
                }
                sendBroadcast(intent);
                finish();
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        // The overlay stays up until onProgressChanged reports 100.
        loadingView = findViewById(R.id.loadingView);
        webView = findViewById(R.id.web_view_withdrawal);

        configWebSettings();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            webView.clearCache(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Added before the first load so the initial page can already call the android bridge.
        webView.addJavascriptInterface(new Js3JavaInterface(), "android");
        // Example: drawalType 2 gives the cash page URL followed by ?formPage=2. The same string
        // goes to PageLoadReporter and then to loadUrl.
        PageLoadReporter.report(String.format("%s?formPage=%s", "https://web.app.example/ng/cash", drawalType));
        webView.loadUrl(String.format("%s?formPage=%s", "https://web.app.example/ng/cash", drawalType));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posting runs the two UrlConfig loads after this callback returns: the page
                // script, then the user script built from this activity.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(UrlConfig.getPageScript());
                        webView.loadUrl(UrlConfig.getUserScript(WithdrawalHistoryActivity.this));
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation out of the cash page opens a new WebViewObjActivity with an
                // empty title. Returning true keeps this WebView where it is.
                Intent intent = new Intent(WithdrawalHistoryActivity.this, WebViewObjActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("titleName", "");
                startActivity(intent);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // There is no load-failure check here, so any callback reporting 100 hides the
                // overlay.
                if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String result) {
                super.onReceivedTitle(webView, result);
                // With customTitle empty, the page title replaces the placeholder set in onCreate.
                if (customTitle.equals("")) {
                    setShortTitle(result);
                }
            }
        });


    }

    public void configWebSettings() {
        // Later calls override earlier ones. Built-in zoom ends up off, layout SINGLE_COLUMN, DOM
        // storage on and the cache mode LOAD_DEFAULT.
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);//保存表单数据
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextZoom(100);
        webSettings.setAppCacheEnabled(true);  //允许应用程序缓存
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);  //开启本地DOM存储
        // Lets page scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

}
