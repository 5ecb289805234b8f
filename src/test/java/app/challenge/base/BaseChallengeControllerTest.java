/*
 * Starts the controller's countdown on a bare TextView and reads back the hours, minutes and
 * seconds it shows. These are compared with the seconds left until the next midnight, allowing two
 * seconds of drift.
 */
package app.challenge.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

import testing.Backend;

/** The challenges tab counts down to the next issue at midnight. */
@RunWith(RobolectricTestRunner.class)
public class BaseChallengeControllerTest {

    @Test
    public void countsDownToMidnight() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseChallengeController controller = new BaseChallengeController(activity);
        TextView timer = new TextView(activity);
        controller.startCountdown(timer);
        assertTrue(Backend.until(() -> timer.getText().length() > 0, 3000));
        // The text is split on " : " into hours, minutes and seconds. For example, "05 : 10 : 30"
        // gives 5*3600 + 10*60 + 30 = 18630 seconds.
        String[] hms = timer.getText().toString().split(" : ");
        long shown = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
        // The 2-second tolerance covers a tick between the text being set and the current time
        // being read here.
        assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 2);

    }
}
