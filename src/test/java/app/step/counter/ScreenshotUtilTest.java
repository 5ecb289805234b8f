/*
 * Checks that ScreenshotUtil hands the map bitmap to its callback even when its copy cannot be
 * written to external storage. The map is first laid out inside a real activity so it has a width
 * to compare the shot against.
 */
package app.step.counter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.amap.api.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/** The map shot of a run reaches its caller. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotUtilTest {

    @Test
    public void theShotArrivesWhenItsCopyCannotBeWritten() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MapView map = new MapView(screen, null);
        screen.setContentView(map);
        // Runs pending layout so the map view has its size before the shot is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // no external storage to write to
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent/storage"));
        Bitmap[] shot = new Bitmap[1];
        ScreenshotUtil.takeScreenshot(map.getMap(), bitmap -> shot[0] = bitmap);
        // Lets the work posted to the main thread finish before shot[0] is read; without it the
        // array could still hold null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(map.getWidth(), shot[0].getWidth());
    }
}
