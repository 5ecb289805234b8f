/*
 * Follows a user from the mine tab into RunningRecordActivity and checks what that screen shows
 * for a day's steps reported to the server. The test first posts 7200 steps through getHomeV2,
 * opens the main screen with the MainScreen rule, clicks the step row, and builds the record
 * screen from the intent that click started. It then checks the summary texts, the chart's single
 * entry and its date label. It also checks that tapping the point and drawing the chart put that
 * day back into the summary and the marker. Native graphics mode lets the chart draw into a real
 * bitmap.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.platform.dai.R;
import com.platform.dai.main.ui.MainActivity;
import com.telmedex.cnwinchart.view.LineChartMarkView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import app.home.fragment.MineFragment;
import app.network.RetrofitClient;
import testing.Backend;
import testing.MainScreen;

/** The step analysis, opened from the mine tab, with today's steps from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunningRecordActivityTest {
    @Rule
    public MainScreen mainScreen = new MainScreen();

    /**
     * Reads a view's text by id. An id that does not name a TextView fails with a
     * ClassCastException.
     */
    static String text(RunningRecordActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysStepsShowInTheSummaryAndTheChartAndATapShowsThatDay() throws Exception {
        Backend.login("13900000921");
        // the home screen reports today's 7200 steps
        Map<String, String> steps = new HashMap<>();
        // The step count is sent as a string under "step", the form getHomeV2 takes in its map.
        steps.put("step", "7200");
        Backend.call(RetrofitClient.getInstance().getApiService().getHomeV2(steps));

        MainActivity main = mainScreen.open();
        MineFragment mine = MainScreen.mineTab(main);
        mine.stepCountLayout.performClick();
        RunningRecordActivity records = Robolectric.buildActivity(RunningRecordActivity.class,
                Backend.next(main, 0)).setup().get();
        // The record loads from the server off the test thread, so the test polls for the step
        // count before checking the other texts.
        assertTrue(Backend.until(() -> text(records, R.id.step_count_text).equals("7200"), 5000));
        // The goal is 6000, so 7200 steps would be 120%, yet the expected text reads 100%: the
        // shown percentage stops at the goal.
        assertEquals("完成100%目标步数6000", text(records, R.id.goal_text));
        // Distance and time are compared as exact strings, so any change in rounding or formatting
        // fails these checks.
        assertEquals("5.04", text(records, R.id.record_distance_text));
        assertEquals("1", text(records, R.id.hour_text));
        assertEquals("12", text(records, R.id.min_text));

        LineChart chart = records.findViewById(R.id.line_chart);
        // The new user has only today's record, so the first data set has one entry, at x 0.
        assertEquals(1, chart.getLineData().getDataSets().get(0).getEntryCount());
        // LocalDate.toString gives yyyy-MM-dd, and removing the dashes gives the yyyyMMdd label
        // expected for x 0.
        assertEquals(LocalDate.now().toString().replace("-", ""), chart.getXAxis().getValueFormatter().getFormattedValue(0, null));

        // a tap on the day's point shows that day's record again
        ((TextView) records.findViewById(R.id.step_count_text)).setText("");
        // An ACTION_UP at the chart's centre, where its single point sits. The event's down and
        // event times are both 0.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
        assertEquals("7200", text(records, R.id.step_count_text));
        // and the marker drawn over the point names that day
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // The marker is read from Chart's declared field "marker" by reflection, because the test
        // needs its tvDate view.
        Field marker = Chart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        assertEquals(LocalDate.now().toString().replace("-", ""),
                ((LineChartMarkView) marker.get(chart)).tvDate.getText().toString());
    }
}
