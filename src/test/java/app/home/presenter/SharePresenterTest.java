/*
 * Checks SharePresenter against the test backend. For a logged-in user, loadShareInfo("0") and
 * loadShareInfo("1") produce the timeline link and the name of the user's first achievement
 * through the ShareCallback. requestGoldInfo then calls shareGold followed by onShareDone the
 * first time. A second call for the same id only calls onShareDone. Each answer is written into
 * heard so the test can check the callbacks and their order.
 */
package app.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.dai.activitys.InvitationFriendsActivity;
import com.platform.dai.entity.ActivementShareInfo;
import com.platform.dai.entity.TimeLineShareInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.main.callback.ShareCallback;
import app.network.RetrofitClient;
import testing.Backend;

/** What a share needs comes from the server: the timeline, an achievement and its gold. */
@RunWith(RobolectricTestRunner.class)
public class SharePresenterTest {

    @Test
    public void timelineAndAchievementShareInfoAndTheGoldForSharingOnce() throws Exception {
        // The server starts fresh, so the user has no achievements and has not yet been paid for
        // any share.
        Backend.start();
        UserInfo user = Backend.login("13900001810");
        Backend.call(RetrofitClient.getInstance().getApiService().getSign()); // the first sign-in achievement
        List<String> heard = new ArrayList<>();
        // The presenter is built on an InvitationFriendsActivity that has been fully set up.
        SharePresenter presenter = new SharePresenter(Robolectric.buildActivity(InvitationFriendsActivity.class).setup().get());
        presenter.setCallback(new ShareCallback() {
            @Override
            public void onShareDone() {
                heard.add("done");
            }

            @Override
            public void shareActivement(ActivementShareInfo info) {
                heard.add(info.getAche_name());
            }

            @Override
            public void shareGold(ZhuanZhuanGlodInfo info) {
                heard.add("gold");
            }

            @Override
            public void shareTimeLine(TimeLineShareInfo info) {
                heard.add(info.getUrl());
            }
        });

        // Both requests are sent back to back, and their answers may arrive in either order. For
        // that reason the checks below use contains and not a fixed order.
        presenter.loadShareInfo("0");
        presenter.loadShareInfo("1");
        assertTrue(Backend.until(() -> heard.size() == 2, 10000));
        // The timeline link is built on the server's base URL and includes the logged-in user's
        // uid.
        assertTrue(heard.contains(Backend.server.baseUrl() + "share/timeline?uid=" + user.getUid()));
        assertTrue(heard.contains("初次签到"));

        heard.clear();
        Map<String, String> params = new HashMap<>();
        params.put("id", "1");
        presenter.requestGoldInfo(params);
        assertTrue(Backend.until(() -> heard.size() == 2, 10000));
        // On a first payment, the gold callback comes before the callback that ends the share.
        assertEquals("[gold, done]", heard.toString());
        // the gold of a share comes once: a second time only ends the share
        heard.clear();
        // The same params are sent again, with share id "1".
        presenter.requestGoldInfo(params);
        assertTrue(Backend.until(() -> heard.size() == 1, 10000));
        assertEquals("[done]", heard.toString());
    }
}
