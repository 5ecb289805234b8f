/*
 * Drives the prize page of one issue through its whole button cycle against the backend. It first
 * opens the page with no issue and no reachable server, and only checks that a tap does not throw.
 * It then restarts the backend, logs in and opens the first issue returned by getHundreds. One tap
 * signs up. Each further tap raises the coupon count through a video, and the page reloads the
 * server's counts after each. After the third coupon the button shows its waiting label and no
 * longer takes clicks.
 */
package com.platform.dai.action.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import action.api.ActionApiManager;
import app.core.module.ad.AdRequestLimiter;
import app.network.RetrofitClient;
import testing.Backend;

/** The prize page of a running issue: sign up, raise the odds up to the limit, then wait. */
@RunWith(RobolectricTestRunner.class)
public class ActionPrizeActivityTest {

    @Test
    public void signUpThenRaiseTheOddsUntilOnlyTheDrawIsLeft() throws Exception {
        Backend.start();
        // with no server to reach the result never comes, and the button has nothing to send
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        // The shared client is cleared after the base URL property changes, so the page cannot
        // reuse a client built for a server it can reach.
        RetrofitClient.instance = null;
        // This page is built without an "issue" extra; the step passes only if setup and the click
        // throw nothing.
        Robolectric.buildActivity(ActionPrizeActivity.class).setup().get().btnSignUp.performClick();

        // The backend is started again before logging in, because every step below needs a server
        // that answers.
        Backend.start();
        Backend.login("13700000501");
        // The first issue of the running list is the one the page is opened for, passed under the
        // "issue" extra.
        String issue = Backend.call(ActionApiManager.getInstance().getHundreds()).data.getHundreds().get(0).getIssue();
        ActionPrizeActivity page = Robolectric.buildActivity(ActionPrizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionPrizeActivity.class).putExtra("issue", issue)).setup().get();
        assertTrue(Backend.until(() -> page.resultModel != null, 5000));
        assertEquals("立即报名", page.btnSignUp.getText().toString());

        // The limiter's last request time is zeroed before every tap that leads to a video, so no
        // earlier request holds the next one back.
        AdRequestLimiter.getInstance().lastRequestTime = 0;
        page.btnSignUp.performClick();
        assertTrue(Backend.until(() -> "提高中奖率".contentEquals(page.btnSignUp.getText()), 5000));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        // each video gives a coupon; the page reloads with the server's counts
        for (int coupons = 2; coupons <= 3; coupons++) {
            // The loop variable is copied into a final local so the polling lambda can capture it.
            final int expected = coupons;
            AdRequestLimiter.getInstance().lastRequestTime = 0;
            page.btnSignUp.performClick();
            // Sign-up gives the first coupon, so the two rounds wait for counts 2 and then 3; ">="
            // also accepts a reload that is already ahead.
            assertTrue(Backend.until(() -> page.resultModel.getBonusNum() >= expected, 5000));
            assertEquals("我的福利券（" + coupons + "）张", page.bottomView.bonusTitle.getText().toString());
        }
        // After three coupons the button offers nothing more: its label changes and it is no
        // longer clickable.
        assertEquals("待开奖", page.btnSignUp.getText().toString());
        assertFalse(page.btnSignUp.isClickable());
    }
}
