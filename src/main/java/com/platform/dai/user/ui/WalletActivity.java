/*
 * Hosts the wallet web page in an X5WebView and exposes Js3JavaInterface to it as "android".
 * Through it, page scripts can start phone or WeChat binding, send analytics events, set
 * withdrawalSuccess, and close the screen after a start.action broadcast. initWebView wires it all
 * up in onCreate: settings, bridge, first load, a WebViewClient that injects UrlConfig scripts and
 * catches disconnection, and a WebChromeClient that reveals the page at full progress. loadFailed
 * links the two clients. onPageStarted clears it, showErrorPage sets it, and onProgressChanged
 * shows the page only while it stays false.
 */
package com.platform.dai.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.platform.dai.webview.view.ErrorView;
import com.platform.dai.webview.x5webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import app.share.BindHelper;
import app.stats.EventTracker;
import app.user.UserSession;
import app.user.callback.WalletRefreshCallback;
import app.util.LogUtils2;
import app.model.EmptyMarker;
import app.model.UrlConfig;
import app.model.callback.ErrorRetryCallback;
import app.lib.core.model.webview.WebViewCleaner;

/**
 * BaseActivity delivers title-bar back and right-button taps as onBackClick and onRightClick.
 */
public class WalletActivity extends BaseActivity {

    public X5WebView webView;
    public WebSettings webSettings;
    /**
     * Set by showErrorPage and cleared at each page start. It is read at 100% progress to decide
     * whether the web view may replace the error view.
     */
    public boolean loadFailed;
    public ErrorView errorView;
    /**
     * Written only by page JavaScript through isWithdrawalSuccess. Once true, back closes the
     * screen instead of stepping through WebView history.
     */
    public boolean withdrawalSuccess = false;
    /**
     * Stays empty in this class, which lets onReceivedTitle copy each page title into the title
     * bar.
     */
    public String customTitle = "";

    public final void showErrorPage() {
        // Setting the flag first stops the next 100% progress callback from calling showWebPage
        // and hiding this error view again.
        loadFailed = true;
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackClick() {
        // Example: after the page reports success, back closes the screen even with history left.
        // Before that, back pops one history entry and finishes only when none remain.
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
        // Reloads only for the phone-binding request and only if the session now holds a mobile
        // number, so a cancelled bind leaves the page as it was.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (requestCode == 10004 && userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            webView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        StateAppBar.translucentStatusBar(this, true);
        bindViews();
        setTitleAndColor("我的钱包", Color.parseColor("#FFFFFF"));
        setTitleBarBackground(R.drawable.body_bg);
        setBackImageResource(R.drawable.icon_back_2);
        UserSession.getInstance().getUserInfo();
        initWebView();

    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initWebView has assigned the view.
        if (webView != null) {
            WebViewCleaner.clean(webView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Makes the same three-way choice as onBackClick for the hardware back key. The method
        // returns false for every key, back included.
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
        public final WalletActivity walletActivity = WalletActivity.this;

        @JavascriptInterface
        public void onBindWeiXin() {
            // Bridge calls do not arrive on the main thread, so runOnUiThread moves the binding
            // start there.
            runOnUiThread(() -> {
                // The bind result goes to a WalletRefreshCallback built from this bridge object.
                BindHelper.bind(4, new WalletRefreshCallback(this));
            });
        }

        /**
         * 点击事件统计
         */
        @JavascriptInterface
        public void eventReport(final String eventName) {
            // The page-supplied name is used directly as the MobclickAgent event id, with no
            // checking.
            MobclickAgent.onEvent(WalletActivity.this, eventName);
        }

        /**
         * 流量统计打点
         */
        @JavascriptInterface
        public void eventReportData(final String eventName) {
            String data = "eventReportData: eventName：" + eventName;
            // Logs the name under the WalletActivity tag before handing it to EventTracker, so
            // each report can be matched in the log.
            LogUtils2.logInfoWithTag("WalletActivity", data);
            EventTracker.recordEvent(WalletActivity.this, eventName);
        }

        @JavascriptInterface
        public void onBindPhone() {
            runOnUiThread(() -> {
                Intent intent = new Intent(WalletActivity.this, BindMobileActivity.class);
                // Request code 10004 is the value onActivityResult checks before reloading the
                // wallet page.
                WalletActivity.this.startActivityForResult(intent, 10004);
            });
        }

        /**
         * 是否提现成功
         */
        @JavascriptInterface
        public void isWithdrawalSuccess(boolean success) {
            // Only stores the flag, on the bridge thread. The back handlers read it later.
            withdrawalSuccess = success;
        }

        //发送 start.action 广播并关闭当前页面
        @JavascriptInterface
        public void onStartPageActivity(int type) {
            runOnUiThread(() -> {
                Intent intent = new Intent("start.action");
                // Maps the page's type to the broadcast extra. Type 1 sends start_type 0, type 2
                // sends start_type 2, and any other value sends the broadcast with no start_type
                // at all.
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
                // Finishing comes after sendBroadcast in the same main-thread task, so the screen
                // closes whichever branch the switch took.
                finish();
            });
        }
    }

    public final void showWebPage() {
        // The counterpart of showErrorPage. It leaves loadFailed alone, because onPageStarted is
        // what resets it.
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public final void initWebView() {
        webView = findViewById(R.id.web_view);
        errorView = findViewById(R.id.error_view);
        // Retry reloads the wallet page. onPageStarted then clears loadFailed so that a successful
        // retry can reach showWebPage.
        errorView.setRetryCallback(new ErrorRetryCallback() {
            @Override
            public void onRetry() {
                webView.loadUrl("https://web.app.example/ng/wallet");
            }
        });

        configWebSettings();
        // On KitKat and older, the false argument means only the in-memory cache is cleared and
        // disk files stay.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            webView.clearCache(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, a secure page may not load insecure HTTP subresources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Registered before the first loadUrl so the initial page already sees the android object.
        // Interfaces added later show up only after a reload.
        webView.addJavascriptInterface(new Js3JavaInterface(), "android");
        webView.loadUrl("https://web.app.example/ng/wallet");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posting queues both UrlConfig loads to run after this callback returns: the page
                // script first, then the user script built from this activity.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(UrlConfig.getPageScript());
                        webView.loadUrl(UrlConfig.getUserScript(WalletActivity.this));
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load starts out assumed good, so one earlier offline error does not
                // keep later pages hidden.
                loadFailed = false;
            }

            // This overload serves API 23 and later, and the four-argument one below serves older
            // platforms. Both switch to the error page only for the disconnected-network
            // description.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                // Any other error description leaves the WebView showing whatever it loaded.
                if ("net::ERR_INTERNET_DISCONNECTED".equals(error.getDescription())) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if ("net::ERR_INTERNET_DISCONNECTED".equals(description)) {
                    showErrorPage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link followed from the wallet page opens in WebViewObjActivity with an
                // empty title. Returning true keeps the wallet WebView on its current page.
                Intent intent = new Intent(WalletActivity.this, WebViewObjActivity.class);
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
                // The page replaces the error view only at full progress and only if no offline
                // error was seen since the last page start.
                if (newProgress == 100) {
                    if (!loadFailed) {
                        showWebPage();
                        // Injects the user script again after each successful full load.
                        // Exceptions are caught and printed so that a failing script build or load
                        // does not crash the main thread.
                        webView.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    webView.loadUrl(UrlConfig.getUserScript(WalletActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String result) {
                super.onReceivedTitle(webView, result);
                // With customTitle empty, each page's title becomes the bar title through
                // setShortTitle.
                if (customTitle.equals("")) {
                    setShortTitle(result);
                }
            }
        });
    }

    public void configWebSettings() {
        // Several settings are written more than once, and the last call wins. Built-in zoom ends
        // up off, layout ends up SINGLE_COLUMN, and DOM storage is on.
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
        // With file access off, the page cannot load file URLs from device storage.
        webSettings.setAllowFileAccess(false);
        // A fixed 100 percent text zoom keeps page text at its designed size, whatever the system
        // font scale.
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
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        webSettings.setDomStorageEnabled(true);  //开启本地DOM存储
        // Lets page scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

}
