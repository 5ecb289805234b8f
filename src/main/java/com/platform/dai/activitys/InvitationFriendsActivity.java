/*
 * Shows the invitation web page in an X5WebView with a custom progress bar, an error view, a
 * loading view and a JavaScript bridge. onCreate styles the progress bar, wires retry to reload
 * the page and exposes InvitationJsInterface. It then reports and starts the load and builds a
 * WebPageHelper around the same view, bars and address. Back steps through web history, or loads
 * the default URL and closes. onDestroy releases the helper.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.view.LoadingView;
import app.model.callback.ErrorRetryCallback;
import com.platform.dai.webview.javascript.InvitationJsInterface;
import com.platform.dai.webview.view.ErrorView;
import com.platform.dai.webview.x5webview.X5WebView;

import app.model.UrlConfig;
import app.lib.core.model.webview.PageLoadReporter;
import app.lib.core.model.webview.WebPageHelper;

public class InvitationFriendsActivity extends BaseActivity {

    public X5WebView webView;

    public ProgressBar progressBar;
    public ErrorView errorView;
    public LoadingView loadingView;

    public WebPageHelper webPageHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_friends_layout);

        setStatusBarDarkMode(true);

        bindViews();

        setShortTitle("邀请好友");

        View mainLayout = findViewById(R.id.main_layout);
        // All the views below are looked up inside main_layout rather than from the activity root.
        progressBar = mainLayout.findViewById(R.id.progress_bar);

        // 设置ProgressBar的不确定模式
        progressBar.setIndeterminate(false);
        // 水平的样式
        progressBar.setIndeterminateDrawable(getResources()
                .getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        // 重新定义样式
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(Color.BLUE),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // The ClipDrawable clips its blue fill from the left, so the filled width grows with the
        // progress level. setMinimumHeight(20) is in pixels.
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setMinimumHeight(20);

        webView = mainLayout.findViewById(R.id.web_view);

        errorView = mainLayout.findViewById(R.id.error_view);
        errorView.setRetryCallback(new ErrorRetryCallback() {
            @Override
            public void onRetry() {
                // Retry reloads the same invitation address that is used for the first load and
                // passed to the helper.
                webView.loadUrl("https://portal.example/ng/Invitation");
            }
        });

        loadingView = mainLayout.findViewById(R.id.loading_view);

        // The bridge is registered under the name "android" before the page loads, so page scripts
        // can reach it from the first load.
        webView.addJavascriptInterface(new InvitationJsInterface(this), "android");

        // Reported before the load starts, with the same address.
        PageLoadReporter.report("https://portal.example/ng/Invitation");

        webView.loadUrl("https://portal.example/ng/Invitation");

        // The helper is built after loadUrl. It gets the web view with its error view, this
        // activity, the progress bar and the loading view, and is told not to open links in a new
        // page.
        WebPageHelper.WebPageHelperBuilder helperBuilder = new WebPageHelper.WebPageHelperBuilder();
        helperBuilder.setWebView(webView, errorView);
        helperBuilder.setActivity(this);
        helperBuilder.setOpenLinksInNewPage(false);
        helperBuilder.setUrl("https://portal.example/ng/Invitation");
        helperBuilder.setProgressBar(progressBar);
        helperBuilder.setLoadingView(loadingView);
        webPageHelper = helperBuilder.build();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, the view is sent to UrlConfig's default URL and the activity
            // then finishes.
            webView.loadUrl(UrlConfig.getDefaultUrl());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.loadUrl(UrlConfig.getDefaultUrl());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // release gets the same webView the helper was built with. The null check covers a destroy
        // that happens before the helper was built.
        if (webPageHelper != null){
            webPageHelper.release(webView);
        }
        super.onDestroy();
    }

}
