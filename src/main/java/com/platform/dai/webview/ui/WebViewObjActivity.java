/*
 * Builds the screen in code, in three parts: a title bar, a thin progress bar and a web view that
 * fills the rest, then loads one page into it. The web view client injects two scripts after every
 * finished load, including pages reached by links. The chrome client drives the progress bar and
 * the title. The activity is its title bar's listener, so the title bar's back button and the
 * system back key take the same path.
 */
package com.platform.dai.webview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.webview.CommonInterface;
import com.platform.dai.webview.x5webview.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.model.UrlConfig;
import app.util.DeviceUtils;

/**
 * Shows one web page: extra "url" is loaded, extra "titleName" is the title, or when it is empty
 * the page's own title. Once a page has finished it is handed the signed-in user. Back walks the
 * page history before closing the screen.
 */
public class WebViewObjActivity extends BaseActivity {
    public BaseTitleBar titleBar;
    public ProgressBar progressBar;
    public X5WebView webView;
    public String titleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be absent from the intent; the title then comes from the page.
        titleName = getIntent().getStringExtra("titleName");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new BaseTitleBar(this, null);
        titleBar.setTitleBarBackgroundColor("#058BFF");
        titleBar.setTitle(titleName);
        titleBar.setTitleBarListener(this);
        root.addView(titleBar);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The horizontal style makes setProgress show a filling bar, 3 dp tall across the full
        // width.
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(3)));

        webView = new X5WebView(this);
        // A height of 0 with weight 1 makes the web view take all the height left under the two
        // bars.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Only the common event bridge is installed here, under the name the pages call,
        // "android".
        webView.addJavascriptInterface(new CommonInterface(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // the finished page is handed the signed-in user, as the app's other web screens do
                webView.post(() -> {
                    webView.loadUrl(UrlConfig.getPageScript());
                    webView.loadUrl(UrlConfig.getUserScript(WebViewObjActivity.this));
                });
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again by the next load's lower progress; 40 shows a bar
                // at 40 percent.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed in the intent always wins. The page's title is used only when
                // none was given or it was empty.
                if (TextUtils.isEmpty(titleName)) {
                    titleBar.setTitle(title);
                }
            }
        });
        // The url goes through X5WebView.loadUrl, which rewrites http(s) addresses before they
        // load.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackClick() {
        // Steps back a page while the history allows, and closes the screen only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the title bar's back button.
        onBackClick();
    }

    @Override
    public void onDestroy() {
        // Destroyed before the superclass teardown, so the web view is released together with the
        // screen.
        webView.destroy();
        super.onDestroy();
    }
}
