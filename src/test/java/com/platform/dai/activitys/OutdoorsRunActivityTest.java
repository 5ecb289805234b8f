/*
 * Runs outdoor runs with simulated GPS and a clock driven by Robolectric's main looper. fixAfter
 * advances the looper by some seconds and then delivers a GPS position, so elapsed time and
 * positions stay in step. Runs start from the running tab through the countdown or directly. A
 * long press on stop passes the path and an OutDoorInfo to the route screen, which takes two
 * positions and then reports the run to the backend, where runsOnServer reads it back. Other tests
 * cover a comma decimal locale, denied permissions, a run too short to save and a run with only
 * one position.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.amap.api.maps.model.LatLng;
import com.platform.dai.R;
import com.platform.dai.entity.OutDoorInfo;
import com.platform.dai.entity.PaoBuInfoHistoryInfo;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.run.ui.ShareRunActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import app.home.fragment.HomeTabFragment;
import app.home.fragment.RunningFragment;
import app.network.RetrofitClient;
import testing.Backend;
import testing.MainScreen;

/**
 * The outdoor run, from the running tab through the countdown, the run and its route. Native
 * graphics: the run's chronometer ticks only once its window is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutdoorsRunActivityTest {
    /**
     * The rule supplies the main screen that the first test opens through mainScreen.open().
     */
    @Rule
    public MainScreen mainScreen = new MainScreen();

    /**
     * The location manager whose shadow delivers the simulated GPS positions.
     */
    LocationManager locations;

    @Before
    public void location() {
        // Both location permissions are granted before every test; the denial test revokes them
        // itself.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Lets the clock run on by the given seconds, then the GPS gives a fix at that point. */
    void fixAfter(int seconds, double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the logged-in user's run history from the backend, which is how the tests see what the
     * route screen reported.
     */
    static List<PaoBuInfoHistoryInfo> runsOnServer() {
        return Backend.call(RetrofitClient.getInstance().getApiService().getRunHistory()).data;
    }

    @Test
    public void aRunFromTheRunningTabIsMeasuredReportedAndShared() {
        // The invite code is kept so the share screen's code can be checked against it at the end.
        String inviteCode = Backend.login("13900000811").getInv_code();
        MainActivity main = mainScreen.open();
        HomeTabFragment home = MainScreen.runningTab(main);
        RunningFragment running = home.mRunningFragment;

        running.outdoorRunButton.performClick();
        ReciprocalActivity countdown = Robolectric.buildActivity(ReciprocalActivity.class, Backend.next(main, 0)).setup().get();
        // Backend.next waits up to 6 s for the countdown to start the run screen; by then its text
        // reads "GO" and it has finished.
        Intent toRun = Backend.next(countdown, 6000);
        assertEquals("GO", countdown.countdownText.getText().toString());
        assertTrue(countdown.isFinishing());

        // 20 fixes 5 s apart, each 0.0002 degrees (22.2 m) further north: 0.42 km in 100 s
        OutdoorsRunActivity run = Robolectric.buildActivity(OutdoorsRunActivity.class, toRun).setup().get();
        for (int i = 0; i < 20; i++) {
            fixAfter(5, 39.9 + i * 0.0002, 116.4);
        }
        assertEquals("00:01:40", run.chronometer.getText().toString());
        assertEquals("0.42", run.distanceText.getText().toString());
        assertEquals("3.94", run.paceText.getText().toString());
        assertEquals("26.27", run.calorieText.getText().toString());

        // Only a long press on stop ends the run and hands its route to the next screen.
        run.stopLayout.performLongClick();
        Intent toRoute = Backend.next(run, 5000);
        assertTrue(run.isFinishing());
        assertEquals(RunDoorRouteActivity.class.getName(), toRoute.getComponent().getClassName());
        List<LatLng> points = toRoute.getParcelableArrayListExtra("LatLngs");
        assertEquals(20, points.size());
        OutDoorInfo info = (OutDoorInfo) toRoute.getSerializableExtra("outDoorInfo");
        // The time recorded with the route is 102 s, two more than the chronometer shows; the
        // reported duration below is the same 102.
        assertEquals("102", info.getOutDoorUserTime());

        // the route screen takes two fixes for its place, then uploads its map and reports the run
        RunDoorRouteActivity route = Robolectric.buildActivity(RunDoorRouteActivity.class, toRoute).setup().get();
        assertEquals("0.42", ((android.widget.TextView) route.findViewById(R.id.distance_text)).getText().toString());
        // The route screen needs two positions before it uploads its map and reports the run.
        fixAfter(2, 39.9038, 116.4);
        fixAfter(2, 39.9038, 116.4);
        assertTrue(Backend.until(() -> !runsOnServer().isEmpty(), 10000));
        PaoBuInfoHistoryInfo reported = runsOnServer().get(0);
        assertEquals(0.42, reported.getDistance(), 0.001);
        assertEquals(102, reported.getDuration());
        // 4.02 min/km goes as 4 * 60 + 2
        assertEquals(242, reported.getSpeed());
        // The reported path decodes to the same 20 points that were recorded.
        assertEquals(20, reported.getLatLngs(reported.getPath()).size());
        assertTrue(reported.getImg().startsWith(Backend.server.baseUrl() + "img/"));

        // back on the running tab the totals include the run
        home.mStepTab.performClick();
        home.mRunningTab.performClick();
        Backend.until(() -> running.distanceText.getText().toString().equals("0.42"), 5000);
        assertEquals("26.27", running.calorieText.getText().toString());

        // Sharing writes the map and the text panel to files and passes both paths to the share
        // screen.
        route.findViewById(R.id.share_button).performClick();
        Intent toShare = Backend.next(route, 5000);
        assertTrue(new File(toShare.getStringExtra("pathMap")).length() > 0);
        assertTrue(new File(toShare.getStringExtra("pathText")).length() > 0);
        ShareRunActivity share = Robolectric.buildActivity(ShareRunActivity.class, toShare).setup().get();
        assertEquals(inviteCode, share.invCodeText.getText().toString());
    }

    @Test
    public void anHourLongRunInACommaLocaleKeepsItsTimeAndIsReported() {
        // The default locale is changed for this test only and restored in finally. In Germany's
        // locale decimals use a comma, yet distance and time must come out as before.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Backend.login("13900000812");
            OutdoorsRunActivity run = Robolectric.buildActivity(OutdoorsRunActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                fixAfter(5, 39.9 + i * 0.0002, 116.4);
            }
            // An hour is added after the last position: 100 s + 3600 s on the clock, recorded as
            // 3702 just as 100 s becomes 102 above.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            assertEquals("0.42", run.distanceText.getText().toString());

            run.stopLayout.performLongClick();
            Intent toRoute = Backend.next(run, 5000);
            assertEquals("3702", ((OutDoorInfo) toRoute.getSerializableExtra("outDoorInfo")).getOutDoorUserTime());
            Robolectric.buildActivity(RunDoorRouteActivity.class, toRoute).setup();
            fixAfter(2, 39.9038, 116.4);
            fixAfter(2, 39.9038, 116.4);
            assertTrue(Backend.until(() -> !runsOnServer().isEmpty(), 10000));
            assertEquals(3702, runsOnServer().get(0).getDuration());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withBothLocationPermissionsDeniedBackLeavesTheScreen() {
        // Both permissions are revoked before the screen starts, and the denial is then delivered
        // by hand with request code 100.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OutdoorsRunActivity run = Robolectric.buildActivity(OutdoorsRunActivity.class).setup().get();
        run.onRequestPermissionsResult(100, run.permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Back is sent as a key down and key up pair, which the screen must honor by finishing.
        run.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(run.isFinishing());
    }

    @Test
    public void aShortRunAsksBeforeEndingAndBackAndTapDoNotEndIt() {
        OutdoorsRunActivity run = Robolectric.buildActivity(OutdoorsRunActivity.class).setup().get();
        // 0.0005 degrees of latitude is about 55.6 m, under 0.1 km, so distance and pace stay at
        // zero.
        fixAfter(5, 39.9, 116.4);
        fixAfter(5, 39.9005, 116.4);
        // 56 m: under 0.1 km distance and pace stay at zero
        assertEquals("0.00", run.distanceText.getText().toString());
        assertEquals("0.00", run.paceText.getText().toString());

        // Back is consumed (dispatchKeyEvent returns true) without ending the run.
        assertTrue(run.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // A short tap only shows a hint that a long press is needed.
        run.stopLayout.performClick();
        assertEquals("长按结束户外跑哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(run.isFinishing());

        run.stopLayout.performLongClick();
        Backend.until(() -> run.exitDialog.isShowing(), 5000);
        assertEquals("本次运动距离过短，无法保存记录 确定结束吗？", run.exitDialog.tvTitle.getText().toString());
        // The left button keeps the run going and the right one ends it. A run this short starts
        // no route screen.
        run.exitDialog.btnLeft.performClick();
        assertFalse(run.isFinishing());
        run.stopLayout.performLongClick();
        Backend.until(() -> run.exitDialog.isShowing(), 5000);
        run.exitDialog.btnRight.performClick();
        assertTrue(run.isFinishing());
        assertNull(shadowOf(run).getNextStartedActivity());
    }

    @Test
    public void aMinuteWithoutASecondFixEndsWithoutARoute() {
        // With a single position and no second one within a minute, ending the run shows the weak
        // GPS toast and finishes without a route.
        OutdoorsRunActivity run = Robolectric.buildActivity(OutdoorsRunActivity.class).setup().get();
        fixAfter(5, 39.9, 116.4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        run.stopLayout.performLongClick();
        Backend.until(run::isFinishing, 5000);
        assertTrue(run.isFinishing());
        assertEquals("GPS信号弱，无法展示", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(run).getNextStartedActivity());
    }
}
