package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a route screen without points closes at once. */
@RunWith(RobolectricTestRunner.class)
public class RunDoorRouteActivityTest {

    @Test
    public void withoutPointsItSaysTheRunWasTooShortAndCloses() {
        RunDoorRouteActivity route = Robolectric.buildActivity(RunDoorRouteActivity.class).setup().get();
        assertTrue(route.isFinishing());
        assertEquals("时间太短，没有数据可展示", ShadowToast.getTextOfLatestToast());
    }
}
