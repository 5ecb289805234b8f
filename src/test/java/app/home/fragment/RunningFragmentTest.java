/*
 * Checks that the running tab asks for a login before anything else. The test clicks history with
 * no user, takes the LoginActivity intent, and reports a run on the server for a newly logged-in
 * user. It then feeds the login's result back with result code 1003 and the user as the "userInfo"
 * extra. The tab then loads and shows the run totals, and the same button now opens the run
 * history.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.platform.dai.activitys.PaoBuHistoryActivity;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.user.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.network.RetrofitClient;
import app.user.UserSession;
import testing.Backend;
import testing.MainScreen;

/** The running tab asks for a login first, and then shows the user's run totals. */
@RunWith(RobolectricTestRunner.class)
public class RunningFragmentTest {
    @Rule
    public MainScreen mainScreen = new MainScreen();

    @Test
    public void withoutAUserTheLoginOpensAndItsAnswerLoadsTheTotals() {
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        MainActivity main = mainScreen.open();
        // The running tab holds the fragment under test in its mRunningFragment field.
        RunningFragment running = MainScreen.runningTab(main).mRunningFragment;

        running.historyButton.performClick();
        // The login intent is read right after the click with no waiting, so the click must start
        // it synchronously.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // the login screen's answer, for a user with a 3.2 km run of 20 minutes
        UserInfo user = Backend.login("13900000831");
        Map<String, String> run = new HashMap<>();
        run.put("distance", "3.20");
        run.put("duration", "1200");
        run.put("calorie", "199.5");
        // The run is reported on the server before the login's result arrives, so the totals
        // loaded afterwards include it.
        Backend.call(RetrofitClient.getInstance().getApiService().reportRun(run));
        shadowOf(main).receiveResult(login, 1003, new Intent().putExtra("userInfo", user));
        // The result of the wait is not asserted. If the wait times out, the assertEquals below
        // reports the text the tab actually shows.
        Backend.until(() -> running.distanceText.getText().toString().equals("3.2"), 5000);
        // "3.20" comes back as "3.2", while "199.5" is shown as "199.50". The two fields are
        // formatted differently.
        assertEquals("3.2", running.distanceText.getText().toString());
        assertEquals("199.50", running.calorieText.getText().toString());

        // Once the user is set, the same button no longer asks for a login and opens
        // PaoBuHistoryActivity.
        running.historyButton.performClick();
        assertEquals(PaoBuHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
