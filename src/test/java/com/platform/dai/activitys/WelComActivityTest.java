/*
 * Walks WelComActivity from the first launch: the agreement dialog, the permission request that
 * accepting starts, then the step sensor listener, the push service, the ad config and the move to
 * MainActivity. Acceptance is stored under "agreement_index_permission" in PreferenceCache, so a
 * later launch does not show the dialog. Two rejections close the screen without storing it. The
 * last test checks that a user-info answer arriving after the start screen is destroyed raises
 * nothing on the thread.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.servicess.MyIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.module.ad.ActionType;
import app.invite.InviteManager;
import app.user.UserSession;
import app.util.PreferenceCache;
import testing.Backend;

/** The start, from the agreement on a fresh install to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelComActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void firstRejectRewordsTheAgreementAndTheSecondClosesTheApp() {
        WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
        TextView title = welcome.findViewById(R.id.title);
        String agreement = title.getText().toString();

        welcome.findViewById(R.id.button_negative).performClick();
        // The first rejection keeps the screen open and swaps the title for the reject tips, so
        // the text differs from the agreement read before.
        assertEquals(welcome.getString(R.string.agreement_reject_tips), title.getText().toString());
        assertFalse(agreement.equals(title.getText().toString()));
        assertFalse(welcome.isFinishing());

        welcome.findViewById(R.id.button_negative).performClick();
        // The second rejection finishes the screen and leaves the agreement flag false.
        assertTrue(welcome.isFinishing());
        assertFalse(PreferenceCache.getInstance().getBoolean("agreement_index_permission"));
    }

    @Test
    public void acceptingStartsPushStepsAndAdsThenOpensMainAndIsRemembered() {
        // a device with a step counter
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The device is given a step counter feature and sensor, so the screen has something to
        // register its listener with.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
        assertNotNull(welcome.logoImage.getDrawable());
        welcome.findViewById(R.id.button_positive).performClick();
        assertTrue(PreferenceCache.getInstance().getBoolean("agreement_index_permission"));

        // the system's answer to the permission request
        Intent asked = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        int[] granted = new int[welcome.permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(1, welcome.permissions, granted);

        // Only after the grant is the screen's sensorListener registered with the SensorManager.
        assertTrue(shadowOf(sensors).hasListener(welcome.sensorListener));
        // push hands its client id to the app's intent service
        assertEquals(MyIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        final Intent[] next = new Intent[1];
        // Polls for up to 15000 ms. The one-slot array carries the intent out of the lambda, which
        // can only capture an effectively final holder.
        assertTrue(Backend.until(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null, 15000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // the ad slots come from the server's ad_config
        assertEquals("slot-1", ActionType.adIdType1);
        // ad/show answers before anyone has logged in: a video before lucky and stage gold, every 30 s
        assertTrue(Backend.until(() -> InviteManager.getInstance().getVideoInterval() == 30, 15000));
        // Luck and stage gold both read 1 once the answer has been applied.
        assertEquals(1, InviteManager.getInstance().getLuckGold());
        assertEquals(1, InviteManager.getInstance().getStageGold());

        // a later launch skips the agreement
        WelComActivity again = Robolectric.buildActivity(WelComActivity.class).setup().get();
        // A later launch still has the agreement dialog, but it is not showing.
        assertFalse(again.agreementDialog.isShowing());
    }

    @Test
    public void theUsersAnswerAfterTheStartScreenIsGoneIsDropped() {
        UserSession.getInstance().setUserInfo(null);
        ActivityController<WelComActivity> start = Robolectric.buildActivity(WelComActivity.class).setup();
        // an answer's callback that throws ends at the thread's handler: on a device, a crash
        List<Throwable> crashes = new ArrayList<>();
        // A handler on the current thread collects anything a callback throws instead of ending
        // the run.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // the new device's user carries gold that a video would claim
        start.get().startupLoader.loadUserInfo();
        start.pause().stop().destroy();
        // The answer is still applied: the session gets its user even though the screen is gone.
        assertTrue(Backend.until(() -> UserSession.getInstance().getUserInfo() != null, 5000));
        // A further 500 ms lets any work that follows the answer run before the handler is
        // removed.
        Backend.until(() -> false, 500);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Comparing the list's text to "[]" puts any caught exceptions into the failure message.
        assertEquals("[]", crashes.toString());
    }
}
