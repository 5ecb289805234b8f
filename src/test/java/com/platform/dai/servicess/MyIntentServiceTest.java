/*
 * Follows the push client id and push messages through the app, with the Backend test server
 * started before each test. The first test accepts the welcome dialog, grants every permission the
 * welcome screen asks for, and runs MyIntentService with the service intent the app started. It
 * expects MainActivity to open, the server to store the intent's clientid under the current user
 * token, and no login screen or toast. The second test starts GeTuiPushServices with task, message
 * and payload extras. It checks that the intent forwarded to MyIntentService leads to a
 * PushManager log naming the same task and message.
 */
package com.platform.dai.servicess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.platform.dai.R;
import com.platform.dai.activitys.WelComActivity;
import com.platform.dai.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.util.PreferenceCache;
import testing.Backend;

/** The push service's client id reaches the server, and its messages reach the app. */
@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {
    /**
     * Shared by both tests to read the services and activities started on the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void onFirstLaunchTheClientIdIsKeptForTheNewUserWithoutAskingToLogIn() {
        WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
        welcome.findViewById(R.id.button_positive).performClick();
        // Drained so that the later wait sees the welcome screen's next activity rather than the
        // permission request.
        shadowOf(welcome).getNextStartedActivity(); // the permission request
        // One PERMISSION_GRANTED per requested permission, so the result always matches the length
        // of the permissions array.
        int[] granted = new int[welcome.permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(1, welcome.permissions, granted);

        // the push service starts the app's intent service with the client id
        Intent push = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is created here and
        // given the intent with start id 1.
        Robolectric.buildService(MyIntentService.class, push).create().startCommand(0, 1);

        final Intent[] next = new Intent[1];
        assertTrue(Backend.until(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null, 15000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The token is read inside the lambda on every poll, because the new user's token may only
        // be saved after the first check.
        assertTrue(Backend.until(() -> push.getStringExtra("clientid")
                .equals(Backend.server.clientId(PreferenceCache.getInstance().getUserToken())), 5000));
        // Nothing was started on the application itself and no toast was shown, so the user was
        // not asked to log in.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aMessageIsAnsweredWithTheFeedbackOfItsOwnTaskAndMessage() {
        // Only taskid and messageid appear in the checked log; the payload is an empty JSON
        // object.
        Intent message = new Intent(app, GeTuiPushServices.class)
                .putExtra("taskid", "task-7").putExtra("messageid", "msg-9").putExtra("payload", "{}".getBytes());
        Robolectric.buildService(GeTuiPushServices.class, message).create().startCommand(0, 1);

        // GeTuiPushServices must forward the message as a service intent to MyIntentService, which
        // is then run here as in the first test.
        Intent delivered = shadowOf(app).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), delivered.getComponent().getClassName());
        Robolectric.buildService(MyIntentService.class, delivered).create().startCommand(0, 1);
        // The log must carry 90001 and both ids exactly as sent, so the feedback cannot name
        // another task's or message's ids.
        assertTrue(Backend.until(() -> ShadowLog.getLogsForTag("PushManager").stream()
                .anyMatch(log -> log.msg.equals("feedback 90001 for task task-7 message msg-9")), 5000));
    }
}
