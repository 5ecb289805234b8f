/*
 * Wires an X5 web view to its progress bar, loading view and error view, and routes link clicks
 * either into the same view or into a new WebViewObjActivity. The builder fills the public fields,
 * and build() calls init(). So every view and the activity must be set before build(): init uses
 * webView at once, and the clients use the other fields when events arrive. loadFailed is shared
 * between the error callbacks and the progress callback. Once it is set, reaching 100% hides the
 * loading view but leaves the error view showing.
 */
package app.lib.core.model.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.platform.dai.view.LoadingView;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.platform.dai.webview.view.ErrorView;
import com.platform.dai.webview.x5webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.network.ApiConfig;

/**
 * Runs a web page screen: sets up the web view, moves the progress bar, hides the loading view
 * once the page is in, and swaps in the error view when the connection is lost. Built with
 * WebPageHelperBuilder.
 */
public class WebPageHelper {
    public Activity activity;
    public X5WebView webView;
    public ErrorView errorView;
    public ProgressBar progressBar;
    public LoadingView loadingView;
    /** The page's own address; only links to other addresses are opened elsewhere. */
    public String url;
    /** Links open in a new WebViewObjActivity instead of in this view. */
    public boolean openLinksInNewPage;
    public WebPageCallback callback;
    /** Set by a lost connection, cleared when the next load starts. */
    public boolean loadFailed;

    public void init() {
        WebSettings settings = webView.getSettings();
        // Pages may run scripts and use DOM storage, and text with no declared charset is read as
        // UTF-8.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                // Clearing the flag here lets a reload after a lost connection bring the web view
                // back when progress reaches 100.
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (callback != null) {
                    callback.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a lost connection swaps in the error view; other errors leave the page as
                // it is. String.valueOf turns a null description into "null", so the comparison
                // does not throw on it.
                if ("net::ERR_INTERNET_DISCONNECTED".equals(String.valueOf(error.getDescription()))) {
                    showError();
                }
            }

            // Older callback signature with the same check, made on the plain description string.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if ("net::ERR_INTERNET_DISCONNECTED".equals(description)) {
                    showError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String linkUrl) {
                // The callback hears every link, including links that stay in this view.
                if (callback != null) {
                    callback.onUrlChanged(linkUrl);
                }
                // A link equal to the page's own address, as ApiConfig.local gives it, stays here,
                // and with openLinksInNewPage off every link stays. Returning true tells the view
                // the load is handled, so this view does not navigate.
                if (openLinksInNewPage && !linkUrl.equals(ApiConfig.local(url))) {
                    Intent intent = new Intent(activity, WebViewObjActivity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("titleName", "");
                    activity.startActivity(intent);
                    return true;
                }
                // False lets the web view load the link itself.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // At 100 the bar hides; any lower value, e.g. 35, sets the bar to 35 and keeps it
                // shown.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                    // After showError has set loadFailed, the error view stays up even though
                    // loading is complete.
                    if (!loadFailed) {
                        webView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The next onPageStarted clears loadFailed, but the views only switch back once progress
     * reaches 100.
     */
    public void showError() {
        loadFailed = true;
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Cleans the view passed in, which need not be this helper's own webView field.
     */
    public void release(X5WebView webView) {
        WebViewCleaner.clean(webView);
    }

    /**
     * Each setter writes straight into the one helper instance; calling build() again runs init()
     * on the same object again.
     */
    public static class WebPageHelperBuilder {
        public WebPageHelper helper = new WebPageHelper();

        /**
         * The web view and its error view are set together because the error view takes the web
         * view's place.
         */
        public void setWebView(X5WebView webView, ErrorView errorView) {
            helper.webView = webView;
            helper.errorView = errorView;
        }

        public void setActivity(Activity activity) {
            helper.activity = activity;
        }

        public void setOpenLinksInNewPage(boolean openLinksInNewPage) {
            helper.openLinksInNewPage = openLinksInNewPage;
        }

        public void setUrl(String url) {
            helper.url = url;
        }

        public void setProgressBar(ProgressBar progressBar) {
            helper.progressBar = progressBar;
        }

        public void setLoadingView(LoadingView loadingView) {
            helper.loadingView = loadingView;
        }

        public void setCallback(WebPageCallback callback) {
            helper.callback = callback;
        }

        /**
         * The clients read the fields when events fire, so later changes to the public fields take
         * effect too.
         */
        public WebPageHelper build() {
            helper.init();
            return helper;
        }
    }
}
