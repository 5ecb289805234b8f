/*
 * Follows the agent from the welcome screen's permission grant to events arriving at the test
 * Backend's server. The first test resets the static registration flags, accepts the welcome
 * dialog and feeds back a granted result for every permission. It then opens the awards screen and
 * clicks its step video so the expected events are reported. The second test calls the agent's
 * statics directly to build an event from an age that is not a number.
 */
package com.obvadex.donewssdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obvadex.donewssdk.utils.Enums;
import com.platform.dai.R;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.activitys.WelComActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import app.core.module.ad.AdRequestLimiter;
import app.stats.ObvadexHelper;
import testing.Backend;

/** The event agent registers once storage may be written and reports to its server. */
@RunWith(RobolectricTestRunner.class)
public class ObvadexAgentTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
        // a fresh start of the app: nothing registered, no screen started
        ObvadexHelper.initialized = false;
        ObvadexAgent.count = 0;
    }

    /** The next test's videos are not held back by this one's. */
    @After
    public void forgetTheLastVideo() {
        AdRequestLimiter.getInstance().lastRequestTime = 0;
    }

    @Test
    public void afterThePermissionsTheStartAndTheScreensEventsReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
        // The dialog is accepted before the grant, in the order a user would act.
        welcome.findViewById(R.id.button_positive).performClick();
        shadowOf(app).grantPermissions(welcome.permissions);
        int[] granted = new int[welcome.permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // No system dialog runs, so the result is delivered by hand. Request code 1 with every
        // permission granted is what leads to the helper being initialized.
        welcome.onRequestPermissionsResult(1, welcome.permissions, granted);
        assertTrue(ObvadexHelper.initialized);

        // the next screen starts the app's session; its step video click and finish are events
        Intent steps = new Intent(app, ReceiveAwardsActivity.class).putExtra("glodtype", 2003);
        ReceiveAwardsActivity awards = Robolectric.buildActivity(ReceiveAwardsActivity.class, steps).setup().get();
        awards.stepAdText.performClick();
        // Waits up to 15 seconds for all five names, in any order and among any other events.
        assertTrue(Backend.until(() -> Backend.server.reportedEvents().containsAll(Arrays.asList("app_upgrade",
                "os_upgrade", "startup", "look_stepgold_video", "look_stepgold_video_finish")), 15000));
        // under the appkey of the manifest's CHANNEL
        for (Object appkeyAndDevice : ((Map<?, ?>) Backend.field(Backend.server, "agentTokens")).keySet()) {
            // The key itself is the failure message, so the report shows which appkey was used.
            assertTrue((String) appkeyAndDevice, ((String) appkeyAndDevice).startsWith("step_rewards_local/"));
        }
    }

    @Test
    public void anAgeThatIsNoNumberStillLetsEventsBeBuilt() {
        // Set by hand because no screen has started the agent in this test.
        ObvadexAgent.mContext = RuntimeEnvironment.getApplication();
        ObvadexAgent.setField("", "1", Enums.MAN, "twenty");
        // The unparsable "twenty" leaves the event with age 0, and building it does not throw.
        assertEquals(0, ObvadexAgent.getActionBean(ObvadexAgent.mContext).getAge());
    }
}
