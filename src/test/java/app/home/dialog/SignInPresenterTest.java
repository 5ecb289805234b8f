/*
 * Exercises the daily sign-in from the home tab. Three reported video ends bring ProgressCounter
 * to zero and credit the sign gold. The button and dialog then show the signed day, and the page's
 * qiandaodouble call plays a video that brings the gold to three times the sign gold. A second
 * test binds SignInModel values directly to a SignInPresenter dialog and reads its day cells, hint
 * text and progress bar. The helpers read whatever dialog is on top of the main screen's content
 * root.
 */
package app.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.R;
import com.platform.dai.main.model.SignInModel;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.main.widget.SignInView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.api.AdRequests;
import app.home.fragment.HomeTabFragment;
import app.home.presenter.ProgressCounter;
import app.step.counter.StepManager;
import testing.Backend;
import testing.MainScreen;

/** The daily sign-in from the home tab, its dialog, its videos and the multiplied reward. */
@RunWith(RobolectricTestRunner.class)
public class SignInPresenterTest {
    /**
     * Set by each test from the MainScreen rule; the helpers find dialogs through it.
     */
    MainActivity main;

    @Rule
    public MainScreen mainScreen = new MainScreen();

    @Before
    public void stepCounter() {
        // as the app's start does
        StepManager.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void threeVideosSignTheDayInAndTheRewardIsMultiplied() {
        Backend.login("13900000401");
        main = mainScreen.open();
        HomeTabFragment home = Backend.fragment(main, HomeTabFragment.class);
        TextView button = home.mSignIn;
        // the new user's reward comes first
        assertTrue(Backend.until(() -> shadowOf(main).getNextStartedActivity() != null, 5000));
        // Once the home's answer arrives, the button shows the sign-in with progress 0 of 3.
        assertTrue(Backend.until(() -> button.getText().toString().equals("打卡签到(0/3)"), 5000));

        button.performClick();
        assertEquals("再看3个视频，\n可完成今日打卡", text(R.id.hint_text));
        // Cell 0 shows "1" while today is not yet signed.
        assertEquals("1", dayText(0));

        // each reward video's end is reported; the server counts the first three toward the sign-in
        int before = Backend.gold();
        for (int i = 0; i < 3; i++) {
            AdRequests.reportVideoCallback();
            // After video i the counter should reach 2 - i, that is 2, 1, then 0. The wait's
            // result is unchecked, and the assertion after the loop checks the final 0.
            int left = 2 - i;
            Backend.until(() -> ProgressCounter.getInstance().getProgress() == left, 3000);
        }
        assertEquals(0, ProgressCounter.getInstance().getProgress());
        // The sign gold of 10 is credited once the third video is counted.
        assertEquals(before + 10, Backend.gold());

        // The "userinfo" broadcast makes the home reload, so the button picks up the signed state.
        main.sendBroadcast(new Intent("userinfo"));
        assertTrue(Backend.until(() -> button.getText().toString().equals("签到第1天"), 5000));
        // The 600 ms wait gets past the rapid-click guard before the second click.
        Backend.until(() -> false, 600);
        button.performClick();
        assertEquals("已看3个视频，\n今日已完成打卡", text(R.id.hint_text));
        // Once the day is signed, the first cell's day text is empty.
        assertEquals("", dayText(0));

        // the page's "qiandaodouble" plays a video, whose end asks for the sign gold times 3
        home.mStepFragment.itemFragment.new Js3JavaInterface().qiandaodouble(1);
        assertEquals(AdInformationActivity.class.getName(), Backend.next(main, 5000).getComponent().getClassName());
        // 30 over the start: the 10 already credited plus 20 more, three times the sign gold in
        // all.
        assertEquals(before + 30, Backend.gold());
    }

    @Test
    public void theDialogMarksEarlierDaysAndTodayOnlyWhenNoVideoIsLeft() {
        main = mainScreen.open();
        SignInPresenter dialog = new SignInPresenter(main);
        dialog.show();
        SignInModel model = new SignInModel();
        model.setSignDay(3);
        model.setTotal(3);
        // Day 3 with 2 videos left. Cell 1, an earlier day, is blank. Cell 2 still shows its
        // number, and the bar reads 50.
        ProgressCounter.getInstance().setMax(3);
        ProgressCounter.getInstance().setProgress(2);
        dialog.bindSignInModel(model);
        assertEquals("", dayText(1));
        assertEquals("3", dayText(2));
        assertEquals("再看2个视频，\n可完成今日打卡", text(R.id.hint_text));
        assertEquals(50, ((ProgressBar) dialog().findViewById(R.id.progress_bar)).getProgress());

        // day 5 has no cell: all four are done and the bar is full
        model.setSignDay(5);
        ProgressCounter.getInstance().setProgress(0);
        dialog.bindSignInModel(model);
        // Cell 3, the last of the four, is blank as well.
        assertEquals("", dayText(3));
        assertEquals(100, ((ProgressBar) dialog().findViewById(R.id.progress_bar)).getProgress());
    }

    /** The dialog on top: the last view of the activity's content root. */
    private View dialog() {
        ViewGroup root = main.getContentRoot();
        return root.getChildAt(root.getChildCount() - 1);
    }

    private String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private String dayText(int cell) {
        LinearLayout row = dialog().findViewById(R.id.sign_day_row);
        // The row's children are SignInView cells in day order, so cell 0 is day 1 and cell 2 is
        // day 3.
        return ((SignInView) row.getChildAt(cell)).dayText.getText().toString();
    }
}
