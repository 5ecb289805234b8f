/*
 * Tests the wallet and withdrawal web pages, calling their "android" JavaScript bridge from Java
 * as a page would, against the Backend test server started before each test. Each x5 WebView is
 * reached through its underlying android.webkit.WebView. Robolectric's ShadowWebView then reports
 * the loaded URLs and hands back the clients and bridge objects, whose callbacks are invoked
 * directly. The tests cover the page URL and content, the login script sent when the page
 * finishes, the bridge opening BindMobileActivity and broadcasting a tab switch, the error view
 * and retry, and the cash page's progress and back handling.
 */
package com.platform.dai.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.platform.dai.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import testing.Backend;

/** The wallet and withdrawal pages from the stand-in, and the "android" bridge as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    /**
     * getView returns the platform WebView that the x5 view wraps; its shadow is what records
     * loads and interfaces.
     */
    private static ShadowWebView web(com.tencent.smtt.sdk.WebView x5) {
        return shadowOf((WebView) x5.getView());
    }

    /**
     * Returns the most recent broadcast sent through the application. It throws if none has been
     * sent.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void theWalletPageComesFromTheServerGetsTheUserAndItsBridgeBindsAPhoneAndSwitchesTabs() throws Exception {
        UserInfo user = Backend.login("13900001300");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ShadowWebView page = web(wallet.webView);
        String url = page.getLastLoadedUrl();
        // Only the prefix is checked, because the loaded URL may carry query parameters after the
        // path.
        assertTrue(url, url.startsWith(Backend.server.baseUrl() + "ng/wallet"));
        // The URL is fetched over HTTP to confirm the server serves a page naming ng/wallet. The
        // \A delimiter reads the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("ng/wallet"));
        }

        // the page has loaded: the app hands it the user
        page.getWebViewClient().onPageFinished((WebView) wallet.webView.getView(), url);
        // The condition is never true, so this waits out 200 ms for the login script to be loaded.
        Backend.until(() -> false, 200);
        // The app passes uid and token to the page as a javascript: URL that calls login, so it
        // shows as the last loaded URL.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:login('" + user.getUid() + "','" + user.getToken()));

        WalletActivity.Js3JavaInterface bridge = (WalletActivity.Js3JavaInterface) page.getJavascriptInterface("android");
        bridge.onBindPhone();
        Intent bind = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());

        // Tab 2 is requested through a start.action broadcast with start_type 2, the same
        // broadcast MainActivity switches tabs on, and the wallet closes.
        bridge.onStartPageActivity(2);
        assertEquals("start.action", lastBroadcast().getAction());
        assertEquals(2, lastBroadcast().getIntExtra("start_type", -1));
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void aLostConnectionShowsTheErrorViewAndRetryLoadsTheWalletAgain() {
        Backend.login("13900001301");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ShadowWebView page = web(wallet.webView);
        // Error -2 with the disconnected text is what a failed load reports, and the client must
        // then swap the web view for the error view.
        page.getWebViewClient().onReceivedError((WebView) wallet.webView.getView(), -2, "net::ERR_INTERNET_DISCONNECTED", page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, wallet.errorView.getVisibility());
        assertEquals(View.GONE, wallet.webView.getVisibility());

        ((WebView) wallet.webView.getView()).loadUrl("about:blank");
        // The page was first moved to about:blank, so the check below can tell a fresh wallet load
        // from the one before the error.
        wallet.errorView.callback.onRetry();
        assertTrue(page.getLastLoadedUrl().startsWith(Backend.server.baseUrl() + "ng/wallet"));
    }

    @Test
    public void theCashPageOpensForItsTypeAndAfterASuccessBackClosesIt() {
        Backend.login("13900001302");
        WithdrawalHistoryActivity cash = Robolectric.buildActivity(WithdrawalHistoryActivity.class,
                new Intent().putExtra("drawal_type", 2)).setup().get();
        ShadowWebView page = web(cash.webView);
        // The drawal_type extra becomes the formPage query parameter of the cash page URL.
        assertEquals(Backend.server.baseUrl() + "ng/cash?formPage=2", page.getLastLoadedUrl());
        // Progress 100 marks the page as loaded and must hide the loading view.
        page.getWebChromeClient().onProgressChanged((WebView) cash.webView.getView(), 100);
        assertEquals(View.GONE, cash.loadingView.getVisibility());

        WithdrawalHistoryActivity.Js3JavaInterface bridge = (WithdrawalHistoryActivity.Js3JavaInterface) page.getJavascriptInterface("android");
        // After the page reports a successful withdrawal, the back click must close the cash page.
        bridge.isWithdrawalSuccess(true);
        cash.onBackClick();
        assertTrue(cash.isFinishing());
    }
}
