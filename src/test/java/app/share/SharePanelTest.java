/*
 * Opens a SharePanel on an InvitationFriendsActivity and clicks the WeChat entry. The ShareItem
 * carries the page URL, an actionId and one extra key and value, which getInvitationUrl appends as
 * query parameters. After the click, ShareState is ready, the panel is closed, and the host's web
 * view has loaded the homeIntegral page.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galnelor.run.share.ShareItem;
import com.platform.dai.R;
import com.platform.dai.activitys.InvitationFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

/**
 * The share panel on a page screen sends the invitation link to WeChat. The WeChat SDK is
 * the real one: with no WeChat installed it sends nothing, which is where the path ends here.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    @Test
    public void weChatShareBuildsTheInvitationLinkAndTheHostPageGoesBack() throws Exception {
        Backend.start();
        Backend.login("13900001800");
        InvitationFriendsActivity host = Robolectric.buildActivity(InvitationFriendsActivity.class).setup().get();
        SharePanel panel = new SharePanel(host);
        ShareItem item = new ShareItem();
        // shareFromType 1 together with a webUrl makes the share a link.
        item.shareFromType = 1;
        item.webUrl = Backend.server.baseUrl() + "ng/Invitation";
        item.actionId = "7";
        item.extraKey = "from";
        item.extraValue = "panel";
        panel.setShareItem(item);
        panel.setWebView(host.webView);
        panel.show();
        // The condition never holds, so this only lets 600 ms pass before checking that the panel
        // is showing.
        Backend.until(() -> false, 600);
        assertTrue(panel.isShowing());

        panel.rootView.findViewById(R.id.share_wechat).performClick();
        Backend.until(() -> false, 600);
        // Example: actionId "7" and the extra "from"="panel" are added to the URL as
        // "?actionId=7&from=panel".
        assertEquals(Backend.server.baseUrl() + "ng/Invitation?actionId=7&from=panel", item.getInvitationUrl());
        assertTrue(ShareState.getInstance().isReady());
        // The real WeChat API reports no app installed, so no share is sent. The panel still
        // closes, and the host goes back.
        assertFalse(((ShareActionImpl) panel.dispatcher.action).api.isWXAppInstalled());
        assertFalse(panel.isShowing());
        assertEquals(Backend.server.baseUrl() + "ng/homeIntegral", shadowOf((WebView) host.webView.getView()).getLastLoadedUrl());
    }
}
