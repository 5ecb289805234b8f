/*
 * Attaches DataRoamingFragment to a plain FragmentActivity and clicks its clNext view. The test
 * checks that the activity started carries the action for the system's data roaming settings.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.platform.dai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The data roaming page sends the user to the system's roaming settings. */
@RunWith(RobolectricTestRunner.class)
public class DataRoamingFragmentTest {

    @Test
    public void itsButtonOpensTheDataRoamingSettings() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataRoamingFragment page = DataRoamingFragment.newInstance();
        // commitNow attaches the fragment and creates its view at once, so findView can find
        // clNext on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.findView(R.id.clNext).performClick();
        // Only the intent's action is checked. Opening the settings screen needs no component.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }
}
