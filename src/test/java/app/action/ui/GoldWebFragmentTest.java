/*
 * Opens the gold web screen as a logged-in user and reaches the platform WebView inside the X5
 * view. Through Robolectric's shadow it drives the page client and the script bridge, then follows
 * the intents each step starts. A finished page load starts a sign-in reward panel and a login
 * script call, while a second finish starts nothing. Calls through the bridge named "android"
 * start video screens whose intents carry the expected gold. lastRequestTime is zeroed before each
 * video and after each test so the limiter does not hold a request back.
 */
package app.action.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.R;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.webview.javascript.Js3JavaInterface;
import com.platform.dai.webview.ui.WebViewZhuanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.core.module.ad.AdRequestLimiter;
import testing.Backend;

/** The gold web page, its sign-in on load and the videos its scripts ask for. */
@RunWith(RobolectricTestRunner.class)
public class GoldWebFragmentTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    /**
     * Reads the gold from the serializable extra "zhuanZhuanGlodInfo", and fails with an exception
     * if the intent lacks that extra.
     */
    static int gold(Intent reward) {
        return ((ZhuanZhuanGlodInfo) reward.getSerializableExtra("zhuanZhuanGlodInfo")).getGold();
    }

    /** The next test's videos are not held back by this one's. */
    @After
    public void forgetTheLastVideo() {
        AdRequestLimiter.getInstance().lastRequestTime = 0;
    }

    @Test
    public void loadedPageSignsInAndItsScriptsPlayVideosForGold() {
        UserInfo user = Backend.login("13900000531");
        WebViewZhuanActivity screen = Robolectric.buildActivity(WebViewZhuanActivity.class).setup().get();
        com.tencent.smtt.sdk.WebView x5 = screen.findViewById(R.id.webview);
        // getView yields the android WebView underneath, which is what ShadowWebView can inspect.
        WebView web = (WebView) x5.getView();
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadedUrl().endsWith("/ng/integral"));

        // Robolectric loads no real page, so onPageFinished is called by hand to play the end of a
        // load.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        // Backend.next waits up to 5 seconds for the next activity the screen starts.
        Intent sign = Backend.next(screen, 5000);
        assertEquals(ReceiveAwardsActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(2004, sign.getIntExtra("glodtype", 0));
        assertEquals(10, gold(sign));
        // the finished page is handed the user, not loaded again
        String login = "javascript:login('" + user.getUid() + "','" + user.getToken();
        // The poll's result is not asserted. The assertion after it carries the loaded URL as its
        // failure message.
        Backend.until(() -> page.getLastLoadedUrl().startsWith(login), 2000);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(login));
        // the day is signed: a later load opens nothing
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        Backend.until(() -> false, 500);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The object registered under the name "android" is the bridge the page's scripts call
        // into.
        Js3JavaInterface script = (Js3JavaInterface) page.getJavascriptInterface("android");
        AdRequestLimiter.getInstance().lastRequestTime = 0;
        script.qiandaodouble(0);
        Intent tripled = Backend.next(screen, 5000);
        // qiandaodouble(0) opens the ad information screen, and its intent carries 20 gold.
        assertEquals(AdInformationActivity.class.getName(), tripled.getComponent().getClassName());
        assertEquals(20, gold(tripled));

        AdRequestLimiter.getInstance().lastRequestTime = 0;
        script.showInv_code(17);
        assertEquals(50, gold(Backend.next(screen, 5000)));
    }
}
