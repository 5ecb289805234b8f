/*
 * Opens AdInformationActivity with the reward returned by the test Backend's sign call. It checks
 * which ad layout the screen picks and how its close control counts down. The layout follows the
 * server's adfrom/rand answer, which the second test changes by reporting an ad as shown first.
 * Each test logs in with its own account, so that count is kept separate.
 */
package com.galnelor.run.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.network.RetrofitClient;
import testing.Backend;

/** The screen after a reward, its two ad layouts (the server's adfrom/rand) and its close. */
@RunWith(RobolectricTestRunner.class)
public class AdInformationActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    /**
     * Gets a real ZhuanZhuanGlodInfo from the sign API, then starts the screen with it and
     * glodtype 2001 as extras. A logged-in Backend is needed first.
     */
    static AdInformationActivity open() {
        ZhuanZhuanGlodInfo signed = Backend.call(RetrofitClient.getInstance().getApiService().getSign()).data;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdInformationActivity.class)
                .putExtra("zhuanZhuanGlodInfo", signed).putExtra("glodtype", 2001);
        return Robolectric.buildActivity(AdInformationActivity.class, intent).setup().get();
    }

    @Test
    public void templateLayoutCountsDownOnTheTopCloseThenCloses() {
        Backend.login("13900000511");
        AdInformationActivity screen = open();
        assertEquals("恭喜你获得10金币", screen.goldText.getText().toString());
        assertEquals("10", screen.currentGoldText.getText().toString());
        // Waits until the countdown has started at 5s; while it runs, the close text does not
        // respond to clicks.
        assertTrue(Backend.until(() -> screen.topCloseText.getText().toString().equals("5s"), 5000));
        assertEquals(View.VISIBLE, screen.videoContainer.getVisibility());
        assertFalse(screen.topCloseText.isClickable());

        // Six simulated seconds take the five-second countdown past zero, which turns the text
        // into the close label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("关闭", screen.topCloseText.getText().toString());
        screen.onBackPressed();
        // Back is ignored: only the close control finishes this screen.
        assertFalse(screen.isFinishing());
        screen.topCloseText.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nativeLayoutShowsTheAdAndCountsDownOnTheBottomClose() {
        Backend.login("13900000512");
        // one ad shown before: adfrom/rand picks the other layout
        Backend.call(RetrofitClient.getInstance().getApiService().onAdShow());
        AdInformationActivity screen = open();
        assertTrue(Backend.until(() -> screen.bottomCloseText.getText().toString().equals("5s"), 5000));
        assertEquals(View.VISIBLE, screen.fallbackView.getVisibility());
        // In this layout the video container is hidden and the fallback view carries the ad.
        assertEquals(View.GONE, screen.videoContainer.getVisibility());
        // Waits for the ad's description text to be filled in.
        assertTrue(Backend.until(() -> screen.descText.getText().length() > 0, 2000));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Here the countdown and the close belong to the bottom layout, not the top text.
        screen.bottomCloseLayout.performClick();
        assertTrue(screen.isFinishing());
    }
}
