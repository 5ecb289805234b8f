/*
 * Checks the invitation page hosted in a WebView and its JavaScript bridge. The page loads the
 * invitation URL with its title, and a progress of 100 hides the loading view. The bridge
 * registered as "android" hides and shows the title bar and sets its colors, while a color it
 * cannot parse leaves the bar unchanged. A load error shows the error view, whose retry reloads
 * the invitation URL. Back also reloads that URL and then finishes the screen.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import com.platform.dai.webview.javascript.InvitationJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testing.Backend;

/** The invitation page from the stand-in, its title bridge, a lost connection and back. */
@RunWith(RobolectricTestRunner.class)
public class InvitationFriendsActivityTest {

    @Test
    public void thePageComesItsBridgeStylesTheTitleAndALostConnectionCanBeRetried() throws Exception {
        Backend.start();
        Backend.login("13900001610");
        InvitationFriendsActivity screen = Robolectric.buildActivity(InvitationFriendsActivity.class).setup().get();
        // The screen's webView wraps the real WebView, and Robolectric's shadow of that view gives
        // the loaded URL, clients and bridge objects.
        WebView view = (WebView) screen.webView.getView();
        ShadowWebView page = shadowOf(view);
        String url = Backend.server.baseUrl() + "ng/Invitation";
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals("邀请好友", screen.titleText.getText().toString());
        // Calling the chrome client by hand with 100 stands for a finished load.
        page.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, screen.loadingView.getVisibility());

        InvitationJsInterface bridge = (InvitationJsInterface) page.getJavascriptInterface("android");
        bridge.closeTitle();
        // Each bridge call is followed by a short wait before its effect on the title bar is
        // checked.
        Backend.until(() -> false, 50);
        assertEquals(View.GONE, screen.titleBar.getVisibility());
        bridge.openTitle();
        bridge.onSetTitleBg("#FF0000", "#000000");
        Backend.until(() -> false, 50);
        assertEquals(View.VISIBLE, screen.titleBar.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) screen.titleBar.getBackground()).getColor());
        // Once the red background is set, the title text is expected to be white.
        assertEquals(Color.WHITE, screen.titleText.getCurrentTextColor());
        // a color the page gets wrong leaves the title bar as it was
        bridge.onSetTitleBg("not-a-color", "#000000");
        Backend.until(() -> false, 50);
        assertEquals(Color.RED, ((ColorDrawable) screen.titleBar.getBackground()).getColor());

        // Error code -2 is passed with its description and the failing URL, as a WebView reports a
        // lost connection.
        page.getWebViewClient().onReceivedError(view, -2, "net::ERR_INTERNET_DISCONNECTED", url);
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        // A blank page is loaded before the retry, so a later invitation URL can only have come
        // from the retry.
        view.loadUrl("about:blank");
        screen.errorView.callback.onRetry();
        assertEquals(url, page.getLastLoadedUrl());

        // The same is done before back: the invitation URL is loaded again and the screen finishes
        // as well.
        view.loadUrl("about:blank");
        screen.onBackPressed();
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(screen.isFinishing());
    }
}
