/*
 * Exercises AdVideoManager's static reward-video calls and records every callback in heard, in
 * order, so a test can compare the whole sequence. Two pieces of static state are shared between
 * tests: the cached-video flag and the limiter's last request time. Both are reset around each
 * test, so one test's video neither blocks another's nor passes for it.
 */
package com.galnelor.run.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvadex.core.main.ObvaDexAdNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdRequestLimiter;
import app.core.module.ad.AdVideoCallback;
import app.invite.InviteManager;
import testing.Backend;

/** Reward videos through the ad glue, their spacing and the preloaded video. */
@RunWith(RobolectricTestRunner.class)
public class AdVideoManagerTest {
    /**
     * Callback names in order of arrival; toString gives the "[a, b]" form the asserts compare.
     */
    final List<String> heard = new ArrayList<>();
    final AdVideoCallback callback = new AdVideoCallback() {
        @Override public void onFailed() { heard.add("failed"); }
        @Override public void onShown() { heard.add("shown"); }
        @Override public void onCompleted() { heard.add("completed"); }
        @Override public void onLoading() { heard.add("loading"); }
        @Override public void onDismissed() { heard.add("dismissed"); }
    };
    Activity activity;

    @Before
    public void backend() throws Exception {
        Backend.start();
        Backend.login("13900000541");
        // Cleared so a video cached by an earlier test neither stands in for a new load nor blocks
        // a preload.
        AdVideoManager.isVideoCached = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next test's videos are not held back by this one's. */
    @After
    public void forgetTheLastVideo() {
        // Resets the limiter so the next test's first video is not refused as too soon.
        AdRequestLimiter.getInstance().lastRequestTime = 0;
    }

    @Test
    public void aVideoAskedDuringAnotherWaitsAndOneAfterItWaitsForTheServersInterval() {
        AdVideoManager.showRewardVideo(activity, ActionType.REWARD_VIDEO_POSITION, callback);
        // The second request, made while the first is still loading, adds no callbacks: the
        // sequence holds a single loading, shown, completed.
        AdVideoManager.showRewardVideo(activity, ActionType.REWARD_VIDEO_POSITION, callback);
        assertTrue(Backend.until(() -> heard.contains("completed"), 5000));
        assertEquals("[loading, shown, completed]", heard.toString());

        AdVideoManager.showRewardVideo(activity, ActionType.REWARD_VIDEO_POSITION, callback);
        // Gives the third request 300 ms to produce callbacks; the size staying at 3 shows it was
        // refused.
        Backend.until(() -> false, 300);
        assertEquals(3, heard.size());
        long wait = InviteManager.getInstance().getVideoInterval();
        // The refusal toast gives the interval from InviteManager, in seconds.
        assertEquals("请求频繁，请" + wait + "秒之后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPreloadedVideoIsReadyUntilItIsShown() {
        ObvaDexAdNative ad = AdVideoManager.preloadRewardVideo(activity, ActionType.REWARD_VIDEO_POSITION, callback);
        assertTrue(Backend.until(() -> heard.contains("shown"), 2000));
        // Once the preload has reported, the ad is ready to be shown.
        assertTrue(ad.isLoadReady());
        // while one is cached no other is loaded
        assertNull(AdVideoManager.preloadRewardVideo(activity, ActionType.REWARD_VIDEO_POSITION, callback));

        ad.showRewardAd();
        assertTrue(Backend.until(() -> heard.contains("completed"), 3000));
        // Showing the cached ad uses it up: it is no longer ready and the cached flag is cleared,
        // so a new preload may load.
        assertFalse(ad.isLoadReady());
        assertFalse(AdVideoManager.isVideoCached);
    }

    @Test
    public void aPreloadedVideoSkippedAndClosedUnrewardedIsOnlyDismissed() {
        // Drives the listener directly. A show followed by a close, with no reward and no
        // completion, leaves only dismissed in heard; onAdShow itself reports nothing.
        AdVideoManager.VideoCacheListener listener = new AdVideoManager.VideoCacheListener(callback);
        listener.onAdShow();
        listener.onAdClose();
        assertEquals("[dismissed]", heard.toString());
    }
}
