package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.user.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.step.counter.StepManager;
import app.step.counter.StepSensorListener;
import app.user.UserSession;
import testing.Backend;
import testing.MainScreen;

/** Job 3: the home tab, its steps from the step sensor, the gold bubbles and the running tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {
    MainActivity main;
    Sensor counter;

    @Rule
    public MainScreen mainScreen = new MainScreen();

    @Test
    public void sensorStepsAreShownAndExchangedForGoldAndTheBubblesOpenTheirRewards() {
        Backend.login("13900000301");
        walk(1000);
        HomeTabFragment home = openHome();
        StepHomeFragment steps = home.mSignFragment;
        walk(1600);
        Backend.until(() -> steps.stepCountText.getText().toString().equals("600"), 2000);
        assertEquals("600", steps.stepCountText.getText().toString());

        // back on the tab the steps go to the server, which offers them as gold
        MainActivity.switchTab(main, 1);
        MainActivity.switchTab(main, 0);
        assertTrue(Backend.until(() -> steps.stepGoldView.getVisibility() == View.VISIBLE, 5000));
        assertEquals("60", steps.stepGoldNumText.getText().toString());
        assertEquals("再走5400步可领100金币", steps.tipText.getText().toString());
        assertEquals(View.VISIBLE, steps.luckyGoldView1.getVisibility());

        // 50 gold or more: the reward panel first, its video's end (1005) collects the gold
        int before = Backend.gold();
        steps.stepGoldView.performClick();
        Intent panel = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiveAwardsActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(2003, panel.getIntExtra("glodtype", 0));
        shadowOf(main).receiveResult(panel, 1005, null);
        Intent after = Backend.next(main, 5000);
        assertEquals(AdInformationActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(before + 60, Backend.gold());

        // a lucky gold bubble: its gold at once, then the panel that offers to double it
        Backend.until(() -> false, 600);
        steps.luckyGoldView1.performClick();
        Intent lucky = Backend.next(main, 5000);
        assertEquals(ReceiveAwardsActivity.class.getName(), lucky.getComponent().getClassName());
        assertEquals(2002, lucky.getIntExtra("glodtype", 0));
        assertTrue(lucky.getBooleanExtra("isrequestGlod", false));
        assertEquals(before + 70, Backend.gold());

        // the running tab inside home
        home.mHeartTab.performClick();
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, home.mSignIn.getVisibility());
    }

    @Test
    public void reachingTheGoalTheButtonCollectsTheStageGoldOnce() {
        Backend.login("13900000302");
        walk(1000);
        StepHomeFragment steps = openHome().mSignFragment;
        walk(7000);
        MainActivity.switchTab(main, 1);
        MainActivity.switchTab(main, 0);
        Backend.until(() -> steps.actionButton.getText().toString().equals("领取金币"), 8000);
        assertEquals("领取金币", steps.actionButton.getText().toString());
        int before = Backend.gold();
        Backend.until(() -> false, 600);
        steps.actionButton.performClick();
        Intent ad = Backend.next(main, 5000);
        assertEquals(before + 100, Backend.gold());
        // back from the ad page the home reloads: the goal is reached, its gold taken
        shadowOf(main).receiveResult(ad, 0, null);
        assertTrue(Backend.until(() -> steps.actionButton.getText().toString().equals("今日已达标"), 5000));
        assertEquals("今日达标奖励已领取", steps.tipText.getText().toString());
    }

    @Test
    public void withoutLoginTheHomeAsksToLogInAndItsButtonOpensLogin() {
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        StepHomeFragment steps = openHome().mSignFragment;
        assertEquals("去登录", steps.actionButton.getText().toString());
        assertEquals("请先登录哦~", steps.tipText.getText().toString());
        Backend.until(() -> false, 600);
        steps.actionButton.performClick();
        assertEquals(LoginActivity.class.getName(), Backend.next(main, 5000).getComponent().getClassName());
    }

    /** The step counter as WelComActivity registers it, telling the total since boot. */
    private void walk(int total) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        if (counter == null) {
            counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
            sensors.addSensor(counter);
            StepManager.getInstance().setContext(app);
            new StepSensorListener().register(app);
        }
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
    }

    private HomeTabFragment openHome() {
        main = mainScreen.open();
        Backend.until(() -> false, 1500);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return Backend.fragment(main, HomeTabFragment.class);
    }
}
