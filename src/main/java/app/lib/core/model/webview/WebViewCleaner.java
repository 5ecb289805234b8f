/*
 * Tears down a web view in a fixed order: empty content, no history, detached from its parent,
 * then destroyed.
 */
package app.lib.core.model.webview;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * Releases a page's web view when its screen goes away.
 */
public class WebViewCleaner {

    /**
     * Blanks the page, drops its history, takes the view out of its parent and destroys it.
     */
    public static void clean(WebView webView) {
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        // Only a ViewGroup parent can remove the view; a view with no parent skips this step.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
