/*
 * Checks that two web screens aim their web views at paths of the BackendServer. After a login,
 * WebViewZhuanActivity loads ng/integral into the web view of its fragment and binds a
 * Js3JavaInterface under the name "android". CustomerServiceAvtivity loads ng/customer, sets the
 * asserted title, turns off password saving and finishes on back.
 */
package com.platform.dai.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.platform.dai.R;
import com.platform.dai.activitys.CustomerServiceAvtivity;
import com.platform.dai.webview.javascript.Js3JavaInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testing.Backend;

/** The gold page screen and the customer service screen load their pages from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebViewZhuanActivityTest {

    @Test
    public void goldAndCustomerServicePagesComeFromTheStandIn() throws Exception {
        Backend.start();
        Backend.login("13900001620");
        WebViewZhuanActivity zhuan = Robolectric.buildActivity(WebViewZhuanActivity.class).setup().get();
        // until with a condition that is never true just runs the main looper for about 200 ms, so
        // the work the screen queued on it runs before the web view is looked up.
        Backend.until(() -> false, 200);
        com.tencent.smtt.sdk.WebView x5 = zhuan.getSupportFragmentManager().findFragmentById(R.id.fll_view_web_zhuan)
                .getView().findViewById(R.id.webview);
        // The cast needs x5.getView() to return an android WebView, so that Robolectric's
        // ShadowWebView can report the last URL loaded and the interfaces added.
        ShadowWebView page = shadowOf((WebView) x5.getView());
        assertEquals(Backend.server.baseUrl() + "ng/integral", page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("android") instanceof Js3JavaInterface);

        CustomerServiceAvtivity service = Robolectric.buildActivity(CustomerServiceAvtivity.class).setup().get();
        assertEquals(Backend.server.baseUrl() + "ng/customer", shadowOf((WebView) service.webView.getView()).getLastLoadedUrl());
        assertEquals("我的客服", service.titleText.getText().toString());
        assertFalse(service.webView.getSettings().getSavePassword());
        // The assertion below holds only if back finishes the activity rather than leaving it
        // open.
        service.onBackPressed();
        assertTrue(service.isFinishing());
    }
}
