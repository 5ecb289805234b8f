/*
 * Checks AdVideoActivity, the screen that plays a video for a gold offer, with the Backend test
 * server started before each test. One test opens it with the logged-in user's play_ad gold offer
 * under the "mGoldModel" extra and checks that back does not close it. It then clicks the watch
 * button and expects AdInformationActivity with glodtype 2009 and current gold 888, while the
 * video screen finishes. The other test opens it with no extra and expects the click to close it
 * without a video playing.
 */
package com.platform.dai.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.module.ad.AdRequestLimiter;
import testing.Backend;

/** The video page of a gold offer (GoldAdPresenter). */
@RunWith(RobolectricTestRunner.class)
public class AdVideoActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    /** The next test's videos are not held back by this one's. */
    @After
    public void forgetTheLastVideo() {
        // AdRequestLimiter is a single instance that keeps lastRequestTime for the whole process.
        // Zeroing it lets the next test's request through at once.
        AdRequestLimiter.getInstance().lastRequestTime = 0;
    }

    @Test
    public void theVideoClaimsTheOfferWhilePlayingAndOpensTheRewardScreen() {
        UserInfo user = Backend.login("13900000521");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdVideoActivity.class)
                .putExtra("mGoldModel", user.getPlay_ad().getGold());
        AdVideoActivity screen = Robolectric.buildActivity(AdVideoActivity.class, intent).setup().get();
        // Back is ignored while the offer is shown, so the screen must not be finishing after it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.watchVideoButton.performClick();
        // Backend.next waits up to 5000 ms for the activity the screen starts once the claim is
        // answered.
        Intent next = Backend.next(screen, 5000);
        assertEquals(AdInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2009, next.getIntExtra("glodtype", 0));
        assertEquals(888, ((ZhuanZhuanGlodInfo) next.getSerializableExtra("zhuanZhuanGlodInfo")).getCurrent_gold());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnOfferNoVideoPlaysAndThePageCloses() {
        // No "mGoldModel" extra is given here, which is the case where the click must only close
        // the page.
        AdVideoActivity screen = Robolectric.buildActivity(AdVideoActivity.class).setup().get();
        screen.watchVideoButton.performClick();
        assertTrue(screen.isFinishing());
        assertFalse(AdVideoManager.isVideoPlaying);
    }
}
