/*
 * Checks the main screen's mine tab against the test backend. When a user is logged in, the tab
 * shows the user's name, invite code and gold. The wallet entry opens the wallet, and the gold is
 * reloaded when the wallet returns. The body data entry opens a web page that receives the user's
 * uid and token. Gold that answers after the tab is removed must not crash. When no one is logged
 * in, the entries open the login screen, and a phone login fills the tab without reopening it.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.user.ui.MobileUserLoginActivity;
import com.platform.dai.user.ui.WalletActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.network.RetrofitClient;
import app.user.UserSession;
import testing.Backend;
import testing.MainScreen;

/** The mine tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Each test gets its main screen through this rule, so it does not build MainActivity itself.
     */
    @Rule
    public MainScreen mainScreen = new MainScreen();

    @Test
    public void showsTheUserAndTheServersGoldAndOpensTheWalletThatReloadsIt() {
        UserInfo user = Backend.login("13900001200");
        MainActivity main = mainScreen.open();
        MineFragment mine = MainScreen.mineTab(main);
        // The expected text is the server's gold figure at this moment. The tab shows it with no
        // formatting.
        String gold = String.valueOf(Backend.gold());
        assertTrue(Backend.until(() -> gold.equals(mine.currentGoldText.getText().toString()), 5000));
        assertEquals(user.getName(), mine.nameText.getText().toString());
        assertEquals("邀请码:" + user.getInv_code(), mine.inviteCodeText.getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop above empties the queue of activities started so far, so Backend.next returns
        // only what this click starts.
        mine.walletLayout.performClick();
        Intent wallet = Backend.next(main, 3000);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // gold earned meanwhile shows when the wallet is left
        Backend.call(RetrofitClient.getInstance().getApiService().getSign());
        String after = String.valueOf(Backend.gold());
        // Result code 0 with no data is enough to make the tab reload. The reload does not depend
        // on an OK result.
        shadowOf(main).receiveResult(wallet, 0, null);
        assertTrue(Backend.until(() -> after.equals(mine.currentGoldText.getText().toString()), 5000));

        Backend.until(() -> false, 600);
        mine.bodyDataLayout.performClick();
        Intent body = Backend.next(main, 3000);
        assertEquals(WebViewObjActivity.class.getName(), body.getComponent().getClassName());
        // its page comes from the stand-in and, once finished, is handed the user
        WebViewObjActivity page = Robolectric.buildActivity(WebViewObjActivity.class, body).setup().get();
        WebView view = (WebView) page.webView.getView();
        assertEquals(Backend.server.baseUrl() + "ng/userbodydata", shadowOf(view).getLastLoadedUrl());
        // Because the page never really finishes, the client's onPageFinished is called by hand.
        // That call triggers the handoff of the user.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        // The user is passed to the page as a javascript: URL that calls login with the uid and
        // the token.
        assertTrue(Backend.until(() -> shadowOf(view).getLastLoadedUrl()
                .startsWith("javascript:login('" + user.getUid() + "','" + user.getToken()), 2000));
    }

    @Test
    public void goldThatArrivesAfterTheTabLeftItsScreenIsDropped() {
        Backend.login("13900001202");
        MainActivity main = mainScreen.open();
        MineFragment mine = MainScreen.mineTab(main);
        // an answer's callback that throws ends at the thread's handler: on a device, a crash
        List<Throwable> crashes = new ArrayList<>();
        // A throwing callback would otherwise end the test run. Here it is collected so it can be
        // checked.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        mine.loadGold();
        // commitNow removes the tab at once, before the gold request started on the line above has
        // been answered.
        main.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        // The condition never holds, so this only lets 1.5 s pass while the late answer arrives.
        Backend.until(() -> false, 1500);
        // The thread's handler is cleared so that later tests do not record into this list.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Comparing against the list's text makes any crash appear in the failure message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void loggedOutTheEntriesAskForLoginAndAPhoneLoginFillsTheTab() {
        // The stored user and the in-memory user info are both cleared, so the tab opens in its
        // logged-out state.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        MainActivity main = mainScreen.open();
        MineFragment mine = MainScreen.mineTab(main);
        assertEquals("点击登录", mine.nameText.getText().toString());
        assertEquals("--", mine.currentGoldText.getText().toString());
        assertEquals(View.GONE, mine.copyCodeText.getVisibility());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The wallet entry is found by its layout id. In the logged-out state it leads to the
        // login screen.
        mine.getView().findViewById(R.id.mine_wallet_layout).performClick();
        Intent login = Backend.next(main, 3000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // the phone login's "userinfo" broadcast refreshes the tab
        MobileUserLoginActivity phone = Robolectric.buildActivity(MobileUserLoginActivity.class).setup().get();
        phone.phoneInput.setText("13900001201");
        phone.sendCodeView.performClick();
        assertTrue(Backend.until(() -> Backend.server.sentCode("13900001201") != null, 5000));
        phone.codeInput.setText(Backend.server.sentCode("13900001201"));
        phone.loginLayout.performClick();
        // The tab is never reopened, so a change of name here can only come from the broadcast
        // sent by the phone login.
        assertTrue(Backend.until(() -> !"点击登录".equals(mine.nameText.getText().toString()), 5000));
        assertEquals(UserSession.getInstance().getUserInfo().getName(), mine.nameText.getText().toString());
        assertTrue(Backend.until(() -> !"--".equals(mine.currentGoldText.getText().toString()), 5000));
        assertEquals(View.VISIBLE, mine.copyCodeText.getVisibility());
    }
}
