/*
 * Opens WebViewDongActivity and the DongDongFrament it holds in sport_frag_lay, then checks the
 * web page the fragment loads and the "android" JavaScript interface that page calls. With a
 * logged-in user, the URL carries the uid and token, a finished page runs motionInitPage, and the
 * bridge drives the swipe refresh and starts the reward screen. Without a user, an empty view with
 * a login button shows instead. A "userinfo" broadcast makes the fragment switch between the page
 * and that view.
 */
package com.platform.dai.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.webview.ui.WebViewDongActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.user.UserSession;
import testing.Backend;

/** The daily sport page (WebViewDongActivity) from the stand-in, and its "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class DongDongFramentTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    static DongDongFrament open() {
        WebViewDongActivity screen = Robolectric.buildActivity(WebViewDongActivity.class).setup().get();
        // The fragment is found by the id of the container it sits in.
        return (DongDongFrament) screen.getSupportFragmentManager().findFragmentById(R.id.sport_frag_lay);
    }

    static ShadowWebView page(DongDongFrament fragment) {
        return shadowOf((WebView) fragment.webView.getView());
    }

    @Test
    public void thePageComesForTheUserAndItsBridgeRefreshesAndClaimsGold() {
        UserInfo user = Backend.login("13900001600");
        DongDongFrament fragment = open();
        ShadowWebView page = page(fragment);
        String url = page.getLastLoadedUrl();
        // The URL is passed as the first argument so a failure prints it.
        assertTrue(url, url.startsWith(Backend.server.baseUrl() + "ng/motion?uid=" + user.getUid()));
        assertTrue(url.contains("token=" + user.getToken()));
        // Robolectric does not fire onPageFinished, so the test calls the page's client itself
        // with the loaded URL.
        page.getWebViewClient().onPageFinished((WebView) fragment.webView.getView(), url);
        // A short wait lets the script load that follows the page finish take place.
        Backend.until(() -> false, 100);
        assertEquals("javascript:motionInitPage()", page.getLastLoadedUrl());

        // the page calls its bridge as a script does
        DongDongFrament.Js3JavaInterface bridge = (DongDongFrament.Js3JavaInterface) page.getJavascriptInterface("android");
        bridge.pullDown("show");
        Backend.until(() -> false, 100);
        assertTrue(fragment.swipeRefreshLayout.isRefreshing());
        bridge.initSuccess();
        // Refreshing is only checked false after the main looper has moved 2000 ms of fake time
        // on, so work posted with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());

        bridge.showglod(3);
        Intent[] reward = new Intent[1];
        assertTrue(Backend.until(() -> (reward[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null, 10000));
        assertEquals(AdInformationActivity.class.getName(), reward[0].getComponent().getClassName());
        // showglod(3) leads, through the backend, to AdInformationActivity with 2001 under
        // "glodtype".
        assertEquals(2001, reward[0].getIntExtra("glodtype", 0));
    }

    @Test
    public void withoutUserTheLoginButtonShowsAndALoginBringsThePage() {
        UserSession.getInstance().setUserInfo(null);
        DongDongFrament fragment = open();
        // With no user, the empty view is shown and the web view is gone.
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.webView.getVisibility());
        fragment.btnLogin.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        UserInfo user = Backend.login("13900001601");
        // The login is announced with the "userinfo" broadcast, the same one the settings screen
        // sends on logout.
        fragment.getActivity().sendBroadcast(new Intent("userinfo"));
        Backend.until(() -> false, 200);
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertTrue(page(fragment).getLastLoadedUrl().contains("token=" + user.getToken()));

        // a user whose status is not 0 gets the login view again
        user.status = 4;
        fragment.getActivity().sendBroadcast(new Intent("userinfo"));
        Backend.until(() -> false, 200);
        assertEquals(View.GONE, fragment.webView.getVisibility());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }
}
