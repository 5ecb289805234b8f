/*
 * Opens WebViewObjActivity from the agreement screen's links and from the welcome dialog's
 * agreement text, each time building it from the intent the opener started. It checks the loaded
 * URL against the Backend server, the title taken from the intent, and that the "android" bridge
 * is a CommonInterface. It also checks that an empty titleName falls back to the title passed to
 * onReceivedTitle. The welcome link's page is fetched over HTTP to confirm it is served with the
 * matching title.
 */
package com.platform.dai.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.activitys.AgreementActivity;
import com.platform.dai.activitys.WelComActivity;
import com.platform.dai.webview.CommonInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import testing.Backend;

/** A page link of the agreement screen and of the start's dialog opens its page from the stand-in in WebViewObjActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebViewObjActivityTest {

    @Test
    public void theAgreementLinkOpensThePageWithItsBridgeAndAnEmptyTitleTakesThePageTitle() throws Exception {
        // Only this test needs the server, so it is started inside the test rather than in a setup
        // method.
        Backend.start();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.tv_user_xieyi).performClick();
        Intent link = shadowOf(agreement).getNextStartedActivity();
        WebViewObjActivity screen = Robolectric.buildActivity(WebViewObjActivity.class, link).setup().get();
        ShadowWebView page = shadowOf((WebView) screen.webView.getView());
        // The user agreement link points at ng/SLAs under the server's base URL.
        assertEquals(Backend.server.baseUrl() + "ng/SLAs", page.getLastLoadedUrl());
        assertEquals("用户协议", screen.titleBar.titleView.getText().toString());
        assertTrue(page.getJavascriptInterface("android") instanceof CommonInterface);

        // A copy of the same intent with an empty titleName tests the fallback to the page's own
        // title.
        WebViewObjActivity untitled = Robolectric.buildActivity(WebViewObjActivity.class,
                new Intent(link).putExtra("titleName", "")).setup().get();
        shadowOf((WebView) untitled.webView.getView()).getWebChromeClient()
                .onReceivedTitle((WebView) untitled.webView.getView(), "ng/SLAs");
        assertEquals("ng/SLAs", untitled.titleBar.titleView.getText().toString());
        untitled.onBackPressed();
        assertTrue(untitled.isFinishing());
        // The privacy link is only checked by the url extra of the intent it starts; that page is
        // not opened.
        agreement.findViewById(R.id.tv_user_xinxi).performClick();
        assertEquals("https://portal.example/ng/privacy", shadowOf(agreement).getNextStartedActivity().getStringExtra("url"));

        // the start's agreement dialog links to a page that the stand-in serves as well
        WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
        // The agreement text carries ClickableSpan links, and the first one is clicked as a tap
        // would, which opens the terms page.
        TextView text = welcome.agreementDialog.agreementText;
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        WebViewObjActivity terms = Robolectric.buildActivity(WebViewObjActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) terms.webView.getView()).getLastLoadedUrl();
        // The welcome dialog's link uses the legal/ path rather than ng/.
        assertEquals(Backend.server.baseUrl() + "legal/SLAs", url);
        // The page is fetched over HTTP and must carry a title starting with legal/SLAs.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>legal/SLAs"));
        }
    }
}
