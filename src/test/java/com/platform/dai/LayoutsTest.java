/*
 * Inflates every layout file found in the source tree inside an AppCompat activity, so layouts
 * that need AppCompat theme attributes can resolve them.
 */
package com.platform.dai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Every layout of the app inflates, with its own views, in a themed screen. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative, so the run must start in the module root. If the folder is absent,
        // list() returns null and the next line throws.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 80);
        for (String file : files) {
            String name = file.replace(".xml", "");
            // Looks up the resource id by file name; it is 0 if no layout resource has that name.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // Inflated against a fresh parent without attaching, so the root's layout params
                // are still applied.
                assertNotNull(inflater.inflate(id, new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                // Wraps the failure with the layout's name so the report shows which file failed
                // to inflate.
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
