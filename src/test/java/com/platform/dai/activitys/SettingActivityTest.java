/*
 * Exercises SettingActivity and BodyInfoActivity against the test backend, with calendar
 * permission granted before each test unless a test denies it. open() builds the settings screen
 * and then waits a second, so its startup requests have answered before anything is checked. The
 * tests cover the update check, the about page and its server content, logout through ExitDialog,
 * the sign-in reminder switch with its confirmation and calendar permission, cache clearing, the
 * profile row for a logged-out user, and the body info picker. UserSession is shared across tests,
 * so the tests that need no user clear it first.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.webkit.WebView;

import com.platform.dai.ExitDialog;
import com.platform.dai.R;
import com.platform.dai.webview.ui.WebViewObjActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import app.network.RetrofitClient;
import app.user.UserSession;
import com.platform.dai.user.model.SignModel;
import testing.Backend;

/** The settings screen and the body data pickers. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
        // Granted here so the reminder switch can act without asking; the permission test denies
        // both again before opening the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private static SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A condition that never holds makes until wait its whole 1000 ms. That gives the screen's
        // startup requests time to answer, and the false result is ignored.
        Backend.until(() -> false, 1000);
        return settings;
    }

    @Test
    public void checksForUpdatesOpensAboutFromTheServerAndLogsOut() throws Exception {
        Backend.login("13900001400");
        SettingActivity settings = open();
        assertTrue(settings.logoutLayout.isClickable());

        settings.updateLayout.performClick();
        // The update answer arrives off the main thread, so the test polls for the up-to-date
        // toast.
        assertTrue(Backend.until(() -> "已是最新版本，暂无更新".equals(ShadowToast.getTextOfLatestToast()), 5000));

        while (shadowOf(settings).getNextStartedActivity() != null) ;
        settings.aboutLayout.performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewObjActivity.class.getName(), about.getComponent().getClassName());
        WebViewObjActivity page = Robolectric.buildActivity(WebViewObjActivity.class, about).setup().get();
        // The shadow of the page's WebView records the last URL it was asked to load.
        String url = shadowOf((WebView) page.webView.getView()).getLastLoadedUrl();
        assertEquals(Backend.server.baseUrl() + "aboutUs", url);
        // The URL is fetched over HTTP to check that the server serves the page. The \A delimiter
        // reads the whole stream as a single token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>aboutUs"));
        }

        settings.logoutLayout.performClick();
        // The latest dialog is cast to ExitDialog, and its btn_right is the button that goes ahead
        // with the logout.
        ExitDialog exit = (ExitDialog) ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_right).performClick();
        assertTrue(Backend.until(settings::isFinishing, 5000));
        assertNull(UserSession.getInstance().getUserInfo());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is "userinfo", the action DongDongFrament reacts to by
        // re-reading the session.
        assertEquals("userinfo", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void theReminderSwitchTurnsOffAfterConfirmingAndTheServerKeepsIt() {
        Backend.login("13900001401");
        SettingActivity settings = open();
        // The switch starts on for a fresh user, and the first reminder's title comes from the
        // server's data.
        assertTrue(settings.isOpenRemind);
        assertEquals("早上好，记得签到", settings.signModelFirst.getTitle());

        settings.remindIcon.performClick();
        // In this dialog negativeButton is the one that carries out the turn-off. After it and a
        // one-second wait, the flag reads false.
        settings.dialog.negativeButton.performClick();
        Backend.until(() -> false, 1000);
        assertFalse(settings.isOpenRemind);
        // A second, freshly opened screen reads the state back from the server and also shows it
        // off.
        assertFalse(open().isOpenRemind);

        settings.remindIcon.performClick();
        // Turning the reminder on asks nothing: the flag flips and the toast shows on the same
        // tap.
        assertTrue(settings.isOpenRemind);
        assertEquals("签到提醒已开启", ShadowToast.getTextOfLatestToast());
        Backend.until(() -> false, 1000);
        HashMap<String, String> ask = new HashMap<>();
        // With an empty "status" the call lists the stored reminders. There are two once the
        // switch is back on.
        ask.put("status", "");
        List<SignModel> reminders = Backend.call(RetrofitClient.getInstance().getApiService().getSignRemind(ask)).data;
        assertEquals(2, reminders.size());
    }

    @Test
    public void theSwitchAsksForTheCalendarAndOnceGrantedTurnsOnOnceAndLaterActsAtOnce() {
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        // The user is cleared and both calendar permissions are denied, so the first tap can only
        // ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        SettingActivity settings = open();
        settings.remindIcon.performClick();
        assertFalse(settings.isOpenRemind);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Robolectric records the request but does not answer it, so the callback is called
        // directly with request code 1, the activity's own permission array, and both permissions
        // granted.
        settings.onRequestPermissionsResult(1, SettingActivity.calendarPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(settings.isOpenRemind);
        // The grant turns the reminder on straight away. No confirmation dialog has been made, so
        // dialog stays null.
        assertNull(settings.dialog);

        // granted now: the next tap asks no more and opens the close confirmation
        settings.remindIcon.performClick();
        // With the reminder on and the permissions held, a tap goes straight to the turn-off
        // confirmation.
        assertTrue(settings.dialog.isShowing());
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheProfileAsksALoggedOutUserToLogIn() throws Exception {
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        // 4096 bytes are written into the app's cache directory so the size shown at open is not
        // zero.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w6.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = open();
        // formatFileSize(0) is built with the screen's locale, so the comparison uses the same
        // format the screen shows.
        assertFalse(Formatter.formatFileSize(settings, 0).equals(settings.cacheSizeText.getText().toString()));

        settings.clearCacheLayout.performClick();
        // The confirmation's positive button is found through the activity's own view tree.
        settings.findViewById(R.id.button_positive).performClick();
        assertFalse(cached.exists());
        assertEquals(Formatter.formatFileSize(settings, 0), settings.cacheSizeText.getText().toString());

        while (shadowOf(settings).getNextStartedActivity() != null) ;
        // With no user, the profile row starts LoginActivity.
        settings.userInfoLayout.performClick();
        assertEquals(com.platform.dai.user.ui.LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAgeRowPicksIntoItsValueAndTheOtherRowsOpenNothing() {
        BodyInfoActivity body = Robolectric.buildActivity(BodyInfoActivity.class).setup().get();
        // The first row leaves the picker's dialog hidden, and only the second row opens it.
        body.rowFirst.performClick();
        assertFalse(body.primaryPicker.dialog.isShowing());
        body.rowSecond.performClick();
        assertTrue(body.primaryPicker.dialog.isShowing());
        body.primaryPicker.dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(body.primaryPicker.dialog.isShowing());
        // Confirming without moving the picker writes "100" into the value text.
        assertEquals("100", body.pickerValueText.getText().toString());
    }
}
