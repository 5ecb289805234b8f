/*
 * Drives the Actions tab of the main screen against the Backend helper. The first test logs a user
 * in and opens tab index 2. It then claims each of three cards by clicking its button, waiting for
 * the reward dialog and confirming it. After each claim it checks the count in the progress label
 * and the balance the server holds. The second test builds an ActionPresenter directly, clears its
 * callback, cuts the network and asks for a video, expecting no activity to start.
 */
package app.action.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.R;
import com.platform.dai.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.module.ad.AdRequestLimiter;
import app.home.dialog.GoldRewardDialog;
import app.home.presenter.ActionPresenter;
import app.util.PreferenceCache;
import testing.Backend;

/** The Actions tab, its heart cards claimed after a reward video, and the award once all are in. */
@RunWith(RobolectricTestRunner.class)
public class ActionFragmentTest {

    @Test
    public void eachCardIsClaimedAfterAVideoAndTheFullSetClaimsTheAward() throws Exception {
        Backend.start();
        PreferenceCache.getInstance().putString("argeement", "1");
        Backend.login("13700000001");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        MainActivity.switchTab(main, 2);
        ActionFragment tab = Backend.fragment(main, ActionFragment.class);
        RecyclerView cards = tab.rootView.findViewById(R.id.recyclerView_action);
        TextView progress = tab.rootView.findViewById(R.id.action_include).findViewById(R.id.heart_numb_view);
        // The cards appear only after the server answers, so the count is polled for up to 5
        // seconds rather than checked once.
        assertTrue(Backend.until(() -> cards.getChildCount() == 3, 5000));
        assertEquals("集奖杯享专属提现（0/3）", progress.getText().toString());

        // Gold expected per claim. The third entry adds the award of 100 to the card's 80, so the
        // last claim should raise the balance by 180.
        int[] gold = {30, 50, 80 + 100};
        for (int i = 0; i < 3; i++) {
            final TextView button = cards.getChildAt(i).findViewById(R.id.action_gold_btn);
            assertEquals("立即领取", button.getText().toString());
            // Zeroing lastRequestTime lets AdRequestLimiter allow a new request at once. Without
            // it, the second and third clicks could be held back by the previous card's request.
            AdRequestLimiter.getInstance().lastRequestTime = 0;
            // A condition that is never true makes until wait the full 600 ms.
            Backend.until(() -> false, 600); // past the rapid-click guard
            button.performClick();
            assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof GoldRewardDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            final int before = Backend.gold();
            ((GoldRewardDialog) dialog).positiveButton.performClick();
            // Copied into an effectively final local so the lambda below can read the loop's
            // count.
            final int claimed = i + 1;
            assertTrue(Backend.until(() -> progress.getText().toString().contains("（" + claimed + "/3）"), 5000));
            assertEquals("收取成功", ShadowToast.getTextOfLatestToast());
            // the third heart completes the set: the award (100) is drawn too
            final int expected = before + gold[i];
            assertTrue(Backend.until(() -> Backend.gold() == expected, 3000));
        }
        Backend.until(() -> false, 500);
        // The short wait lets the list refresh after the last claim. The first card's button then
        // shows the completed label, surrounding spaces included.
        assertEquals(" 已完成 ", ((TextView) cards.getChildAt(0).findViewById(R.id.action_gold_btn)).getText().toString());
        // the award's answer counts no fourth heart
        assertEquals("集奖杯享专属提现（3/3）", progress.getText().toString());
        screen.destroy(); // the main screen's flags go with it
    }

    @Test
    public void aVideoThatFailsAfterTheScreenLetGoOfThePresenterIsDropped() throws Exception {
        Backend.start();
        Backend.login("13700000002");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Built with a null second argument. clearCallback then plays the screen letting go of the
        // presenter before any video answer arrives.
        ActionPresenter presenter = new ActionPresenter(activity, null);
        presenter.clearCallback();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the video fails, and that failure must be dropped rather than
        // reaching the cleared callback.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        presenter.playRewardVideo(null);
        // No started activity shows that the failure opened nothing on the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
