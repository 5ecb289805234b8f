/*
 * Covers MainActivity and Main3Activity against the Backend test server, which is started before
 * each test. The first test logs in a new user with the agreement preference set and waits for the
 * reward screen. It then checks the four-page ViewPager and its indicator as the third tab is
 * clicked and as a "start.action" broadcast with start_type 3 arrives, and finally the double back
 * press that exits. The second test clears the session, so the agreement screen opens and its
 * cancelled result ends at a toast. The third checks that Main3Activity's TabLayout and ViewPager
 * move together.
 */
package com.platform.dai.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.platform.dai.activitys.AgreementActivity;
import com.platform.dai.activitys.ReceiveAwardsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.user.UserSession;
import app.util.PreferenceCache;
import testing.Backend;

/** The main screens, their tabs, the agreement screen and the new-user reward. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void fourTabsSwitchByIndicatorAndBroadcastAndBackTwiceExits() {
        // Without this preference, the agreement screen would be the first activity started
        // instead of the reward screen.
        PreferenceCache.getInstance().putString("argeement", "1");
        Backend.login("13900000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // a new user (status 0) gets the new-user reward from gold/new_user
        final Intent[] reward = new Intent[1];
        // The one-element array lets the lambda keep the intent it drains. The 10000 ms limit
        // leaves time for the asynchronous gold/new_user request.
        assertTrue(Backend.until(() -> (reward[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
        assertEquals(ReceiveAwardsActivity.class.getName(), reward[0].getComponent().getClassName());
        assertEquals(2005, reward[0].getIntExtra("glodtype", 0));

        assertEquals(4, main.viewPager.getAdapter().getCount());
        // Clicking the indicator must move both the pager and the indicator's selectedIndex. Index
        // 2 is the third of the four pages.
        main.indicator.thirdTab.performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(2, main.indicator.selectedIndex);

        main.sendBroadcast(new Intent("start.action").putExtra("start_type", 3));
        // The broadcast is handled asynchronously, so the test waits up to 2000 ms. The assertions
        // after it fail if the pager never reached index 3.
        Backend.until(() -> main.viewPager.getCurrentItem() == 3, 2000);
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(3, main.indicator.selectedIndex);

        // The first back press only shows a toast; only a second press finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutAgreementTheAgreementScreenOpensAndItsResultAsksForLogin() {
        // Both the stored user and the in-memory UserInfo are cleared, so no token goes with the
        // requests.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // with no user and no token, the requests' code 3 also opens the login screen
        final Intent[] next = new Intent[1];
        // Other screens may start first, such as login after code 3. The wait therefore keeps
        // draining intents until an AgreementActivity intent appears.
        assertTrue(Backend.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && AgreementActivity.class.getName().equals(next[0].getComponent().getClassName()), 3000));

        // Robolectric does not pass results between activities by itself, so the cancelled
        // agreement result is handed to MainActivity here.
        shadowOf(main).receiveResult(next[0], Activity.RESULT_CANCELED, null);
        assertEquals("用户信息状态错误，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void main3OpensWithItsFourTabs() {
        Main3Activity main3 = Robolectric.buildActivity(Main3Activity.class).setup().get();
        ViewPager pager = main3.viewPager;
        TabLayout tabs = main3.tabLayout;
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, tabs.getTabCount());
        // Selecting tab 3 in the TabLayout must move the ViewPager to page 3, which shows the two
        // are linked.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
    }
}
