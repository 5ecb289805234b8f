/*
 * Drives the StepManager singleton through sensor totals written into PreferenceCache. It checks
 * the per-day figures the manager stores and broadcasts. Day keys use the same yyyy年MM月dd日 pattern
 * applied to the manager's today field, so the test's keys must match it exactly. Both tests share
 * the singleton and the cache, so each writes its own state before calling updateStep.
 */
package app.step.counter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util.PreferenceCache;

/** Today's steps from the sensor's running total, across a new day and a reboot. */
@RunWith(RobolectricTestRunner.class)
public class StepManagerTest {

    @Test
    public void aNewDayStartsFromYesterdaysTotalAndARebootKeepsTheDaysSteps() {
        StepManager steps = StepManager.getInstance();
        steps.setContext(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String today = format.format(steps.today);
        String yesterday = format.format(new Date(steps.today.getTime() - 24 * 3600 * 1000L));
        PreferenceCache cache = PreferenceCache.getInstance();
        cache.putInitStep(yesterday, 5000);
        cache.putCurrentStep(yesterday, 2000);

        // first reading today: yesterday ended at 7000, so 2000 of the 9000 are today's
        cache.putAllStep(9000);
        steps.updateStep();
        assertEquals(7000, steps.getInitStep());
        assertEquals(2000, cache.getCurrentStep(today));
        // The same figure goes out as the currentStep extra of the latest broadcast.
        assertEquals(2000, lastBroadcastSteps());

        // after a reboot the counter starts again; the day's steps the server knows are kept
        cache.putInitStepNet(today, 2000);
        cache.putAllStep(5);
        steps.updateStep();
        // The server's 2000 plus the restarted counter's 5 gives 2005. At a total of 300 the
        // result is 2000 + 300 = 2300, so the day's figure keeps following the new counter.
        assertEquals(2005, cache.getCurrentStep(today));
        cache.putAllStep(300);
        steps.updateStep();
        assertEquals(2300, cache.getCurrentStep(today));
    }

    @Test
    public void pastMidnightTheStepsGoToTheNewDay() {
        StepManager steps = StepManager.getInstance();
        steps.setContext(RuntimeEnvironment.getApplication());
        // the app has run since yesterday
        steps.today = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        PreferenceCache.getInstance().putAllStep(9000);
        steps.updateStep();
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        // The whole total of 9000 becomes the new day's starting point, so none of it counts as
        // steps taken today.
        assertEquals(9000, PreferenceCache.getInstance().getInitStep(today));
    }

    private static int lastBroadcastSteps() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Gives -1 if the latest broadcast has no currentStep extra, and throws if nothing was
        // broadcast at all.
        return sent.get(sent.size() - 1).getIntExtra("currentStep", -1);
    }
}
