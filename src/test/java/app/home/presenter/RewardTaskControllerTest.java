/*
 * Checks two paths in RewardTaskController that never start a video. With no user set, menu action
 * 17 starts LoginActivity for a result. With no active network, playAdThenReward ends at once and
 * reports completion. The listener writes the name of each callback into heard. Together with
 * AdVideoManager.isVideoPlaying, this shows which path was taken.
 */
package app.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.user.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.module.ad.ActionType;
import app.main.callback.GoldTaskCallback;
import app.user.UserSession;

/** The earn menu's rules that send a user elsewhere instead of to a video. */
@RunWith(RobolectricTestRunner.class)
public class RewardTaskControllerTest {
    /**
     * Callback names are kept in the order the controller calls them.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * Every GoldTaskCallback method only writes its own name, so the test can compare the whole
     * sequence as a single string.
     */
    final GoldTaskCallback listener = new GoldTaskCallback() {
        @Override public void onComplete() { heard.add("complete"); }
        @Override public void onGoldEarned(ZhuanZhuanGlodInfo info) { heard.add("earned"); }
        @Override public void onGoldExpired(ZhuanZhuanGlodInfo info) { heard.add("expired"); }
        @Override public void onGoldSpent(ZhuanZhuanGlodInfo info) { heard.add("spent"); }
    };

    @Test
    public void aGuestIsSentToLoginAndWithoutNetworkTheVideoIsSkipped() {
        UserSession.getInstance().setUserInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardTaskController controller = new RewardTaskController(activity);
        controller.setTaskListener(listener);

        // Menu action 17 with a null user must go to the login screen, not to an ad.
        controller.handleMenuAction(17);
        // The login is started for a result, so it is read from getNextStartedActivityForResult
        // and not from the plain started-activity queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(AdVideoManager.isVideoPlaying);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report that the device is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The login screen has not answered, so the user is still null during this call.
        controller.playAdThenReward("OneDayVideo", ActionType.adIdType4);
        // Only onComplete fires. Without a network, no gold is earned, spent or expired.
        assertEquals("[complete]", heard.toString());
        assertFalse(AdVideoManager.isVideoPlaying);
    }
}
