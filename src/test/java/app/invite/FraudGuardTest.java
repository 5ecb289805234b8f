/*
 * Checks that a later launch of WelComActivity sets up the SmAntiFraud device id before it loads
 * the ad config. The test imitates a new process by clearing the static deviceId through
 * reflection and resetting adIdType1 to a placeholder. The agreement flag and the permissions are
 * set up ahead of time, so the welcome screen goes straight to its startup requests. The test then
 * waits for MainActivity to start and checks that adIdType1 now holds the value sent by the
 * server.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ishumei.smantifraud.SmAntiFraud;
import com.platform.dai.activitys.WelComActivity;
import com.platform.dai.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.core.module.ad.ActionType;
import app.util.PreferenceCache;
import testing.Backend;

/** The start sets up the anti-fraud device id before the requests that carry it. */
@RunWith(RobolectricTestRunner.class)
public class FraudGuardTest {

    @Test
    public void aLaterLaunchHasTheDeviceIdBeforeItLoadsTheAdConfig() throws Exception {
        Backend.start();
        // a new process: no anti-fraud id and no ad slots yet
        Field deviceId = SmAntiFraud.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceId.set(null, null);
        // A known placeholder is written here, so if the ad config never loads, the value stays
        // different from "slot-1".
        ActionType.adIdType1 = "ad_type_1";
        // the agreement and the permissions were granted on an earlier launch
        PreferenceCache.getInstance().putBoolean("agreement_index_permission", true);
        // The permissions are taken from a WelComActivity instance's own list, so the test grants
        // exactly what the screen checks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new WelComActivity().permissions);

        WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
        // A one-element array lets the lambda below keep the intent it reads.
        final Intent[] next = new Intent[1];
        // The started activity is stored inside the condition, because getNextStartedActivity
        // takes it off the queue.
        assertTrue(Backend.until(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null, 15000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("slot-1", ActionType.adIdType1);
    }
}
