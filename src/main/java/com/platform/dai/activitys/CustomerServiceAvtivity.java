/*
 * Hosts a web-based customer service page in an X5WebView under the title "我的客服". onCreate sets
 * the layout and title, then initWebView finds the view and configures it through
 * configWebSettings. It then applies version-specific cache and mixed-content rules, loads the
 * page and attaches client callbacks. Both back paths step back through web history before
 * closing, and onDestroy hands the view to WebViewCleaner before the base teardown.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.webview.x5webview.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import app.lib.core.model.webview.WebViewCleaner;

public class CustomerServiceAvtivity extends BaseActivity {

    public X5WebView webView;

    /**
     * Filled in by configWebSettings. initWebView reads it afterwards for the mixed-content
     * setting, so it stays null until configWebSettings has run.
     */
    public WebSettings webSettings;        // 网页设置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_layout);
        setStatusBarDarkMode(true);

        bindViews();

        setShortTitle("我的客服");

        initWebView();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackClick() {
        // Both back handlers follow one rule: step back through page history while there is any,
        // and finish the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a teardown that happens before initWebView has assigned the view.
        // Cleaning runs before super.onDestroy.
        if (webView != null){
            // 清空WebView
            WebViewCleaner.clean(webView);
        }

        super.onDestroy();
    }

    /**
     * web页加载
     */
    public final void initWebView() {
        // webView must be assigned before configWebSettings, which reads its settings. webSettings
        // in turn must exist before setMixedContentMode below.
        webView = findViewById(R.id.web_view);

        // 设置web页面配置
        configWebSettings();

        // 低版本清除缓存，5.0 及以上允许 HTTP/HTTPS 混合内容
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // With false, cached files on disk are kept; this clearing runs only up to KitKat (API
            // 19).
            webView.clearCache(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(2);
        }

        // The page load starts before the clients below are attached.
        webView.loadUrl("https://portal.example/ng/customer");

        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {

            // Every callback here only forwards to the base client, so navigation and progress
            // keep their default behaviour.
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        // 监听加载进度
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }
        });
    }

    /**
     * The calls run in order, and later calls override earlier ones. Built-in zoom controls end up
     * off, the layout algorithm ends as SINGLE_COLUMN, and DOM storage and JavaScript stay on.
     */
    public void configWebSettings(){
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true); //设置支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8"); //设置文本编码
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);

        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(false);  //关闭内置缩放控件
        webSettings.setSavePassword(false);
        webSettings.setDisplayZoomControls(false);

        // 将图片调整到适合webView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false); // 允许加载网络图片

        //设置缓存模式和启用DomStorage
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     // 允许 JS 自动打开窗口
    }
}
