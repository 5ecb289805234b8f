/*
 * A JUnit rule that starts Backend before each test and tears down the MainActivity the test
 * opened with open. open marks the agreement as accepted in PreferenceCache before it builds the
 * activity, and after drives that activity through pause, stop and destroy. mineTab and runningTab
 * each show one part of the main screen, let the looper run, and drain the activities started so
 * far, so that a test's next check sees only new ones.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import com.platform.dai.main.ui.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.home.fragment.HomeTabFragment;
import app.home.fragment.MineFragment;
import app.util.PreferenceCache;

/**
 * The main screen of a test (a rule: @Rule public MainScreen mainScreen = new MainScreen()): the
 * backend is started before the test, the screen opens as after the agreement was accepted, and it
 * is left as the user leaves it after the test: its onDestroy resets what it set
 * (ApiConfig.mainScreenOpen), so that it does not stay open for other tests.
 */
public class MainScreen extends ExternalResource {
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() throws Exception {
        Backend.start();
    }

    public MainActivity open() {
        // Written before the activity is built, so that its start already finds the value.
        PreferenceCache.getInstance().putString("argeement", "1");
        return (controller = Robolectric.buildActivity(MainActivity.class)).setup().get();
    }

    @Override
    protected void after() {
        // A test that never calls open leaves controller null, and then nothing is torn down.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The mine tab, shown, with the activities started so far passed over. */
    public static MineFragment mineTab(MainActivity main) {
        MainActivity.switchTab(main, 3);
        Backend.until(() -> false, 300);
        MineFragment mine = Backend.fragment(main, MineFragment.class);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return mine;
    }

    /** The home tab with its running tab shown, with the activities started so far passed over. */
    public static HomeTabFragment runningTab(MainActivity main) {
        HomeTabFragment home = Backend.fragment(main, HomeTabFragment.class);
        home.mRunningTab.performClick();
        Backend.until(() -> false, 500);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return home;
    }
}
