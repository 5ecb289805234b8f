/*
 * Drives the home tab's web page end to end against the Backend test server. A logged-in
 * MainActivity is set up, the test waits for the first activity it starts, and then reads the
 * IndexItemFragment through HomeTabFragment's mStepFragment field. The page's bridge method
 * showglod(6) is then called twice, each time on a fresh Js3JavaInterface. The first call must
 * open AdInformationActivity and add 50 to the server-side gold. The second call must start
 * nothing and leave the gold unchanged.
 */
package com.platform.dai.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.home.fragment.HomeTabFragment;
import app.util.PreferenceCache;
import testing.Backend;

/** The web page inside the home tab and its script calls. */
@RunWith(RobolectricTestRunner.class)
public class IndexItemFragmentTest {

    @Test
    public void thePageComesFromTheServerAndItsTaskGoldIsGivenOnce() throws Exception {
        Backend.start();
        // MainActivity opens AgreementActivity when this preference is missing, so the preference
        // is set before the screen is built.
        PreferenceCache.getInstance().putString("argeement", "1");
        Backend.login("13900000303");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Waits up to 5000 ms for the first activity that the main screen starts after login.
        // Reading it also drains it, so the later checks see only what the bridge calls start.
        assertTrue(Backend.until(() -> shadowOf(main).getNextStartedActivity() != null, 5000));
        IndexItemFragment page = Backend.fragment(main, HomeTabFragment.class).mStepFragment.itemFragment;
        assertEquals(Backend.server.baseUrl() + "ng/homeIntegral", page.webView.getUrl());

        // Gold is read from the server before the first call, so the +50 check does not depend on
        // the user's starting balance.
        int before = Backend.gold();
        page.new Js3JavaInterface().showglod(6);
        assertEquals(AdInformationActivity.class.getName(), Backend.next(main, 5000).getComponent().getClassName());
        assertEquals(before + 50, Backend.gold());

        page.new Js3JavaInterface().showglod(6);
        // The condition is never true, so this only waits out 1500 ms. That gives a late request
        // or activity start time to arrive before the null and balance checks.
        Backend.until(() -> false, 1500);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(before + 50, Backend.gold());
        // closed as the app closes it: its onDestroy resets what it set (ApiConfig.mainScreenOpen)
        screen.pause().stop().destroy();
    }
}
