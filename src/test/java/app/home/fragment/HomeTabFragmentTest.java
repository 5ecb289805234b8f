/*
 * Drives the home tab of the main screen. walk feeds step-counter events through Robolectric's
 * sensor shadow. openHome opens the screen and drains the activities it starts. switchVideosOn
 * reports the ad show so rewards go through a video first. The tests cover the steps counted since
 * the first reading and their exchange for gold, the lucky bubbles, the stage gold and the
 * logged-out state. They also check that answers and a failed video after the presenter is
 * destroyed cause no crash, and that the tab keeps its pages when its view is remade.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.hardware.SensorManager;
import android.view.View;

import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.model.GoldModel;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.user.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdRequestLimiter;
import app.home.api.AdApi;
import app.home.presenter.HomePresenter;
import app.invite.InviteManager;
import app.network.RetrofitClient;
import app.step.counter.StepManager;
import app.step.counter.StepSensorListener;
import app.user.UserSession;
import testing.Backend;
import testing.MainScreen;

/** The home tab, its steps from the step sensor, the gold bubbles and the running tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {
    MainActivity main;
    /**
     * The step sensor. It is made and registered on the first walk call; later calls only send
     * events.
     */
    Sensor counter;

    @Rule
    public MainScreen mainScreen = new MainScreen();

    @Test
    public void sensorStepsAreShownAndExchangedForGoldAndTheBubblesOpenTheirRewards() {
        Backend.login("13900000301");
        // A total of 1000 before the home opens sets the baseline, so the later 1600 shows as 600
        // steps.
        walk(1000);
        HomeTabFragment home = openHome();
        StepHomeFragment steps = home.mStepFragment;
        walk(1600);
        Backend.until(() -> steps.stepCountText.getText().toString().equals("600"), 2000);
        // The poll may time out, so the assertion reports the actual text.
        assertEquals("600", steps.stepCountText.getText().toString());

        // back on the tab the steps go to the server, which offers them as gold
        MainActivity.switchTab(main, 1);
        MainActivity.switchTab(main, 0);
        assertTrue(Backend.until(() -> steps.stepGoldView.getVisibility() == View.VISIBLE, 5000));
        // 600 steps are offered as 60 gold.
        assertEquals("60", steps.stepGoldNumText.getText().toString());
        // 5400 more steps on top of 600 puts the goal at 6000.
        assertEquals("再走5400步可领100金币", steps.tipText.getText().toString());
        assertEquals(View.VISIBLE, steps.luckyGoldView1.getVisibility());

        // 50 gold or more: the reward panel first, its video's end (1005) collects the gold
        int before = Backend.gold();
        steps.stepGoldView.performClick();
        // Read without waiting, so the panel must start directly on the click.
        Intent panel = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiveAwardsActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(2003, panel.getIntExtra("glodtype", 0));
        // the step gold is collected whether or not the home answer held a stage gold
        steps.indexModel.getStep().setStage_gold(null);
        shadowOf(main).receiveResult(panel, 1005, null);
        // The ad information screen follows, and the balance rises by the 60 offered.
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
        // 70 over the start: the earlier 60 plus this bubble's 10.
        assertEquals(before + 70, Backend.gold());

        // the running tab inside home
        home.mRunningTab.performClick();
        assertEquals(1, home.mViewPager.getCurrentItem());
        // The sign-in button is hidden while the running page shows.
        assertEquals(View.INVISIBLE, home.mSignIn.getVisibility());
    }

    @Test
    public void withTheVideoSwitchesOnEachLuckyBubbleCollectsItsOwnOfferAfterAVideoAndItsDoubleAddsItAgain() {
        Backend.login("13900000305");
        // signed in today, so that the videos count toward no sign-in gold
        Backend.call(RetrofitClient.getInstance().getApiService().getSign());
        switchVideosOn();
        StepHomeFragment steps = openHome().mStepFragment;
        assertTrue(Backend.until(() -> steps.luckyGoldView1.getVisibility() == View.VISIBLE, 5000));
        int before = Backend.gold();
        steps.luckyGoldView1.performClick();
        // No gold at the click: with videos on, the bubble's credit waits for its video.
        assertEquals(before, Backend.gold());
        Intent first = Backend.next(main, 5000);
        // The 10 arrives once the video's screen has started.
        assertEquals(before + 10, Backend.gold());
        // back from its panel the bubble goes with its label
        shadowOf(main).receiveResult(first, 0, null);
        // isShown false shows the label went away with the bubble.
        assertFalse(steps.luckyGoldText1.isShown());

        // the home reloads with bubbles 2 and 3: bubble 2 collects its own 20
        MainActivity.switchTab(main, 1);
        MainActivity.switchTab(main, 0);
        // Gives the reloaded home time to answer before the click.
        Backend.until(() -> false, 1500);
        // Zeroed so the limiter lets the second bubble's video through right after the first.
        AdRequestLimiter.getInstance().lastRequestTime = 0;
        steps.luckyGoldView2.performClick();
        Intent second = Backend.next(main, 5000);
        // The "luckybean" extra carries the bubble's GoldModel, and its num of 20 is bubble 2's
        // own offer.
        assertEquals(20, ((GoldModel) second.getSerializableExtra("luckybean")).getNum());
        // 30 over the start: bubble 1's 10 plus bubble 2's 20.
        assertEquals(before + 30, Backend.gold());

        // its panel's double: after the video the server adds the 20 again, once
        AdRequestLimiter.getInstance().lastRequestTime = 0;
        // The panel is built from bubble 2's intent, so it doubles that offer.
        ReceiveAwardsActivity panel = Robolectric.buildActivity(ReceiveAwardsActivity.class, second).setup().get();
        panel.doubleButton.performClick();
        Intent info = Backend.next(panel, 5000);
        assertEquals(AdInformationActivity.class.getName(), info.getComponent().getClassName());
        // 50 over the start adds the 20 a second time. The ad screen's extra carries the same new
        // balance as current_gold.
        assertEquals(before + 50, Backend.gold());
        assertEquals(before + 50, ((ZhuanZhuanGlodInfo) info.getSerializableExtra("zhuanZhuanGlodInfo")).getCurrent_gold());
    }

    @Test
    public void reachingTheGoalTheButtonCollectsTheStageGoldOnceAfterTheVideo() {
        Backend.login("13900000302");
        switchVideosOn();
        walk(1000);
        StepHomeFragment steps = openHome().mStepFragment;
        walk(7000);
        MainActivity.switchTab(main, 1);
        MainActivity.switchTab(main, 0);
        // Totals of 1000 and then 7000 make 6000 steps, the goal, so the button turns to
        // collecting.
        Backend.until(() -> steps.actionButton.getText().toString().equals("领取金币"), 8000);
        assertEquals("领取金币", steps.actionButton.getText().toString());
        int before = Backend.gold();
        // The wait gets past the rapid-click guard.
        Backend.until(() -> false, 600);
        steps.actionButton.performClick();
        // Nothing is credited at the click itself.
        assertEquals(before, Backend.gold());
        Intent ad = Backend.next(main, 5000);
        // The 100 stage gold arrives once the video's screen has started.
        assertEquals(before + 100, Backend.gold());
        // back from the ad page the home reloads: the goal is reached, its gold taken
        shadowOf(main).receiveResult(ad, 0, null);
        assertTrue(Backend.until(() -> steps.actionButton.getText().toString().equals("今日已达标"), 5000));
        assertEquals("今日达标奖励已领取", steps.tipText.getText().toString());
    }

    @Test
    public void withoutLoginTheHomeAsksToLogInAndItsButtonOpensLogin() {
        // Both the stored user and the in-memory info are cleared so the home sees nobody logged
        // in.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        StepHomeFragment steps = openHome().mStepFragment;
        assertEquals("去登录", steps.actionButton.getText().toString());
        assertEquals("请先登录哦~", steps.tipText.getText().toString());
        // The wait gets past the rapid-click guard.
        Backend.until(() -> false, 600);
        steps.actionButton.performClick();
        assertEquals(LoginActivity.class.getName(), Backend.next(main, 5000).getComponent().getClassName());
    }

    @Test
    public void answersAndAFailedVideoThatComeAfterTheHomeIsGoneAreDropped() {
        Backend.login("13900000306");
        StepHomeFragment steps = openHome().mStepFragment;
        HomePresenter presenter = steps.presenter;
        // an answer's callback that throws ends at the thread's handler: on a device, a crash
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions thrown by late callbacks on this thread are collected here instead of failing
        // elsewhere. The handler is reset afterwards.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // Four loads start, and the presenter is destroyed before any answer can arrive, so every
        // callback lands after destroy.
        presenter.loadIndexBackground();
        presenter.loadDayTasks();
        presenter.loadStep(0);
        presenter.loadGold(20022, steps.findLuckyGoldByOrder(1));
        presenter.destroy();
        Backend.until(() -> false, 1500);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // An empty list prints as "[]", and a failure message would list any crash.
        assertEquals("[]", crashes.toString());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network makes the video fail. isVideoPlaying false shows the failure left no video
        // marked as playing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        presenter.showVideoAd(ActionType.REWARD_POSITION);
        assertFalse(AdVideoManager.isVideoPlaying);
    }

    @Test
    public void whenItsViewIsMadeAgainTheHomeTabHoldsThePagesItShows() {
        HomeTabFragment home = openHome();
        // the main screen's pager lets the tab go and takes it back
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        Backend.until(() -> false, 500);
        // After the reattach, the step page must still be added and sit directly in the same
        // pager, so the tab kept its pages.
        assertTrue(home.mStepFragment.isAdded());
        assertSame(home.mViewPager, home.mStepFragment.getView().getParent());
        assertTrue(home.mRunningFragment.isAdded());
    }

    /** The start's ad/show: its switches put a reward video before lucky and stage gold. */
    private static void switchVideosOn() {
        // Reporting the ad show turns the stage and luck gold switches to 1. The poll waits for
        // that answer.
        AdApi.reportAdShow();
        assertTrue(Backend.until(() -> InviteManager.getInstance().getStageGold() == 1, 5000));
        assertEquals(1, InviteManager.getInstance().getLuckGold());
    }

    /** The step counter as WelComActivity registers it, telling the total since boot. */
    private void walk(int total) {
        Context app = RuntimeEnvironment.getApplication();
        // The feature is declared before the listener registers, as a device with the sensor would
        // report it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        if (counter == null) {
            // Done once per test. StepManager gets its context before the listener registers.
            counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
            sensors.addSensor(counter);
            StepManager.getInstance().setContext(app);
            new StepSensorListener().register(app);
        }
        // Each call sends one event, carrying the running total, to every registered listener.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
    }

    private HomeTabFragment openHome() {
        main = mainScreen.open();
        // Lets the screen's start-up calls answer. The empty loop then drains what they started,
        // so later reads see only what the test causes.
        Backend.until(() -> false, 1500);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return Backend.fragment(main, HomeTabFragment.class);
    }
}
