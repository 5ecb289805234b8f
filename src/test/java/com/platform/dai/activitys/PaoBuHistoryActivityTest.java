/*
 * Checks the run history list and opening a past run. A run is reported straight to the backend
 * and the history is opened from the running tab. Its one row shows the date, distance, pace and
 * calories formatted from the reported values. A tap opens the route screen with a false "history"
 * extra, the two path points and the distance in metres. The route screen shows the stored
 * distance and duration and takes two GPS positions, but the server still holds one run
 * afterwards. A user with no runs sees the empty view and no adapter.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.platform.dai.R;
import com.platform.dai.entity.OutDoorInfo;
import com.platform.dai.main.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.RetrofitClient;
import testing.Backend;
import testing.MainScreen;

/** The run history, opened from the running tab, and a past run's route. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaoBuHistoryActivityTest {
    /**
     * The rule supplies the main screen that the history is opened from.
     */
    @Rule
    public MainScreen mainScreen = new MainScreen();

    @Test
    public void theHistoryListsThePastRunsAndOpensOneWithoutReportingItAgain() {
        Backend.login("13900000911");
        // a run as the route screen reports it: 2.5 km in 15 minutes, 6"06' per km
        Map<String, String> run = new HashMap<>();
        run.put("location", "年糕爱走路·长安街");
        run.put("distance", "2.50");
        run.put("duration", "900");
        run.put("calorie", "150.5");
        run.put("speed", "366");
        // The path is a JSON array of latitude and longitude objects, here two points on the same
        // longitude.
        run.put("path", "[{\"latitude\":39.9,\"longitude\":116.4},{\"latitude\":39.92,\"longitude\":116.4}]");
        run.put("start_time", "1700049600");
        run.put("end_time", "1700050500");
        run.put("img", "");
        Backend.call(RetrofitClient.getInstance().getApiService().reportRun(run));

        MainActivity main = mainScreen.open();
        MainScreen.runningTab(main).mRunningFragment.historyButton.performClick();
        PaoBuHistoryActivity history = Robolectric.buildActivity(PaoBuHistoryActivity.class,
                Backend.next(main, 0)).setup().get();
        // The wait is left unchecked because the assertions on the single row below fail if it
        // never appears.
        Backend.until(() -> history.recyclerView.getChildCount() == 1, 5000);
        View item = history.recyclerView.getChildAt(0);
        assertEquals(View.GONE, history.emptyView.getVisibility());
        assertEquals("2023年11月15日", ((TextView) item.findViewById(R.id.date_text)).getText().toString());
        assertEquals("2.50", ((TextView) item.findViewById(R.id.text_distance)).getText().toString());
        // The stored 366 s/km is shown as minutes and seconds, 6 and 6.
        assertEquals("6\"6\"", ((TextView) item.findViewById(R.id.text_speed)).getText().toString());
        assertEquals("150.50", ((TextView) item.findViewById(R.id.text_calorie)).getText().toString());

        item.findViewById(R.id.container).performClick();
        Intent toRoute = shadowOf(history).getNextStartedActivity();
        // The default of true means the check passes only if the extra is present and set to
        // false.
        assertFalse(toRoute.getBooleanExtra("history", true));
        List<LatLng> points = toRoute.getParcelableArrayListExtra("LatLngs");
        assertEquals(2, points.size());
        assertEquals(39.92, points.get(1).latitude, 1e-9);
        // A distance of 2.50 km arrives on the route screen as 2500.0 metres.
        assertEquals(2500.0, ((OutDoorInfo) toRoute.getSerializableExtra("outDoorInfo")).getOutDoorkilometre(), 1e-9);

        // the past run's route takes its fixes but reports nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RunDoorRouteActivity route = Robolectric.buildActivity(RunDoorRouteActivity.class, toRoute).setup().get();
        assertEquals("2.50", ((TextView) route.findViewById(R.id.distance_text)).getText().toString());
        // The stored 900 s is shown as 00:15:00.
        assertEquals("00:15:00", ((TextView) route.findViewById(R.id.duration_text)).getText().toString());
        LocationManager locations = (LocationManager) route.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Two positions 2 s apart are delivered, as the route screen needs before it would report
        // a new run; they carry no coordinates.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
        }
        // After 1.5 s more the server still holds only the run reported at the start, so the past
        // run was not sent again.
        Backend.until(() -> false, 1500);
        assertEquals(1, OutdoorsRunActivityTest.runsOnServer().size());
    }

    @Test
    public void withoutRunsTheEmptyViewShows() {
        Backend.login("13900000912");
        PaoBuHistoryActivity history = Robolectric.buildActivity(PaoBuHistoryActivity.class).setup().get();
        // With no runs the empty view appears and the list never gets an adapter.
        assertTrue(Backend.until(() -> history.emptyView.getVisibility() == View.VISIBLE, 5000));
        assertNull(history.recyclerView.getAdapter());
    }
}
