/*
 * Drives ReceiveAwardsActivity under Robolectric against the test backend. Each test builds the
 * panel from an intent carrying a panel type under "glodtype" and a ZhuanZhuanGlodInfo, clicks its
 * video control, then checks what the panel shows, which activity it starts or which result it
 * returns. The backend starts and the click guard's time is zeroed before every test, and the ad
 * limiter's last request time is zeroed after each one. The new-user test takes its intent from
 * MainActivity itself, while the other tests build theirs with panel().
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.module.ad.AdRequestLimiter;
import app.network.RetrofitClient;
import app.util.ClickGuard;
import app.util.PreferenceCache;
import testing.Backend;

/** The reward panels and the videos played from them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAwardsActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
        // Zeroed before every test so that a click time left by an earlier test has no bearing on
        // this test's first click.
        ClickGuard.lastClickTime = 0;
    }

    /**
     * setup() runs the panel through create, start and resume, so its views are laid out and take
     * clicks once this returns.
     */
    static ReceiveAwardsActivity panel(int type, ZhuanZhuanGlodInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveAwardsActivity.class)
                .putExtra("glodtype", type).putExtra("zhuanZhuanGlodInfo", info);
        return Robolectric.buildActivity(ReceiveAwardsActivity.class, intent).setup().get();
    }

    /** The next test's videos are not held back by this one's. */
    @After
    public void forgetTheLastVideo() {
        AdRequestLimiter.getInstance().lastRequestTime = 0;
    }

    @Test
    public void newUserPanelPlaysTheVideoThenShowsTheGold() {
        // Stores "1" under the key "argeement", spelled as shown, before MainActivity is built.
        PreferenceCache.getInstance().putString("argeement", "1");
        Backend.login("13900000501");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The panel is opened from the intent MainActivity starts within 5000 ms, unchanged, so
        // its extras are exactly the ones the app puts in.
        Intent reward = Backend.next(main.get(), 5000);
        // closed as the app closes it: its onDestroy resets what it set (ApiConfig.mainScreenOpen)
        main.pause().stop().destroy();
        ReceiveAwardsActivity awards = Robolectric.buildActivity(ReceiveAwardsActivity.class, reward).setup().get();
        // Before the video, the fail layout is the one showing, and it is asserted gone once the
        // reward appears.
        assertEquals(View.VISIBLE, awards.failLayout.getVisibility());

        awards.videoIcon.performClick();
        // The video and the reward answer arrive off the test thread, so the test polls for up to
        // 8000 ms for the reward layout.
        assertTrue(Backend.until(() -> awards.rewardLayout.getVisibility() == View.VISIBLE, 8000));
        assertEquals("888", awards.rewardGoldText.getText().toString());
        assertEquals(View.GONE, awards.failLayout.getVisibility());
        awards.closeText.performClick();
        assertTrue(awards.isFinishing());
    }

    @Test
    public void signInPanelDoublesTheSignInGoldAfterTheVideo() {
        Backend.login("13900000502");
        // The record comes from a real getSign call made after login, so the panel shows what the
        // server returned rather than hand-set values.
        ZhuanZhuanGlodInfo signed = Backend.call(RetrofitClient.getInstance().getApiService().getSign()).data;
        ReceiveAwardsActivity awards = panel(2004, signed);
        assertEquals("已签到1天，获得10金币", awards.signDayText.getText().toString());

        awards.signDoubleLayout.performClick();
        // Checked at once after the click, before any answer arrives: the double button has
        // already stopped taking clicks.
        assertFalse(awards.signDoubleLayout.isClickable());
        Intent info = Backend.next(awards, 5000);
        assertEquals(AdInformationActivity.class.getName(), info.getComponent().getClassName());
        // The record handed on keeps the signed gold at 10 and carries 20 as the current gold,
        // twice the 10 signed.
        ZhuanZhuanGlodInfo doubled = (ZhuanZhuanGlodInfo) info.getSerializableExtra("zhuanZhuanGlodInfo");
        assertEquals(10, doubled.getGold());
        assertEquals(20, doubled.getCurrent_gold());
        assertTrue(awards.isFinishing());
    }

    @Test
    public void stepPanelVideoReturns1005AndWithoutNetworkFailsWithItsToast() {
        // Only the gold, 60, is set on the record, which is built by hand because no server call
        // is made for the step panel.
        ZhuanZhuanGlodInfo steps = new ZhuanZhuanGlodInfo();
        steps.setGold(60);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be restored for the online half of the test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ReceiveAwardsActivity offline = panel(2003, steps);
        offline.stepAdText.performClick();
        // Without a network the panel shows the video error toast and stays open instead of
        // finishing.
        assertEquals("激励视频出错啦", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The guard's time is zeroed again before the second panel's click, in the same way as at
        // the start of each test.
        ClickGuard.lastClickTime = 0;
        ReceiveAwardsActivity awards = panel(2003, steps);
        awards.stepAdText.performClick();
        // Online, the video's outcome arrives asynchronously. The test polls until the panel is
        // finishing, then reads the result code it set for its caller.
        assertTrue(Backend.until(awards::isFinishing, 5000));
        assertEquals(1005, shadowOf(awards).getResultCode());
    }
}
