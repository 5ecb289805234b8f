/*
 * Checks how the route screen handles its "LatLngs" extra and its location listener, using
 * Robolectric's shadow LocationManager. Without the extra the screen finishes during setup with a
 * toast and has no listener registered. With two points it holds exactly one listener, and
 * destroying the activity removes it.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A route screen without points closes at once; a closed one stops locating. */
@RunWith(RobolectricTestRunner.class)
public class RunDoorRouteActivityTest {
    /**
     * The shadow of the application's LocationManager. Its list of update listeners shows whether
     * the screen is still asking for fixes.
     */
    static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void withoutPointsItSaysTheRunWasTooShortAndCloses() {
        RunDoorRouteActivity route = Robolectric.buildActivity(RunDoorRouteActivity.class).setup().get();
        assertTrue(route.isFinishing());
        assertEquals("时间太短，没有数据可展示", ShadowToast.getTextOfLatestToast());
        // After setup no listener is registered at all, so finishing early leaves nothing asking
        // for location.
        assertTrue(gps().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void leavingBeforeTwoFixesStopsLocating() {
        // Two points 0.001 degrees of latitude apart are passed as a Parcelable ArrayList under
        // "LatLngs".
        Intent toRoute = new Intent(RuntimeEnvironment.getApplication(), RunDoorRouteActivity.class)
                .putParcelableArrayListExtra("LatLngs", new ArrayList<>(Arrays.asList(new LatLng(39.9, 116.4), new LatLng(39.901, 116.4))));
        ActivityController<RunDoorRouteActivity> route = Robolectric.buildActivity(RunDoorRouteActivity.class, toRoute).setup();
        assertEquals(1, gps().getLocationUpdateListeners().size());
        // Pause, stop and destroy run in the order the system uses, and after them the single
        // listener must be gone.
        route.pause().stop().destroy();
        assertTrue(gps().getLocationUpdateListeners().isEmpty());
    }
}
