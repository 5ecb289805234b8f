package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.user.ui.MobileUserLoginActivity;
import com.platform.dai.user.ui.WalletActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.network.RetrofitClient;
import app.user.UserSession;
import app.util.PreferenceCache;
import testing.Backend;

/** Job 12: the mine tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void backend() throws Exception {
        Backend.start();
        PreferenceCache.getInstance().putString("argeement", "1");
        controller = Robolectric.buildActivity(MainActivity.class);
    }

    /** The main screen marks the process while it lives (ApiConfig.debugMode): it is closed after each test. */
    @After
    public void closeMain() {
        controller.destroy();
    }

    private static MineFragment openMineTab(MainActivity main) {
        Backend.until(() -> false, 1000);
        MainActivity.switchTab(main, 3);
        Backend.until(() -> false, 1000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no mine tab");
    }

    private static Intent next(MainActivity main) {
        final Intent[] next = new Intent[1];
        assertTrue(Backend.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 3000));
        return next[0];
    }

    @Test
    public void showsTheUserAndTheServersGoldAndOpensTheWalletThatReloadsIt() {
        UserInfo user = Backend.login("13900001200");
        MainActivity main = controller.setup().get();
        MineFragment mine = openMineTab(main);
        String gold = String.valueOf(Backend.call(RetrofitClient.getInstance().getApiService().getGoldQuery()).data.getCurrentGold());
        assertTrue(Backend.until(() -> gold.equals(mine.currentGoldText.getText().toString()), 5000));
        assertEquals(user.getName(), mine.nameText.getText().toString());
        assertEquals("邀请码:" + user.getInv_code(), mine.inviteCodeText.getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        mine.walletLayout.performClick();
        Intent wallet = next(main);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // gold earned meanwhile shows when the wallet is left
        Backend.call(RetrofitClient.getInstance().getApiService().getSign());
        String after = String.valueOf(Backend.call(RetrofitClient.getInstance().getApiService().getGoldQuery()).data.getCurrentGold());
        shadowOf(main).receiveResult(wallet, 0, null);
        assertTrue(Backend.until(() -> after.equals(mine.currentGoldText.getText().toString()), 5000));

        Backend.until(() -> false, 600);
        mine.bodyDataLayout.performClick();
        Intent body = next(main);
        assertEquals(WebViewObjActivity.class.getName(), body.getComponent().getClassName());
        assertTrue(body.getStringExtra("url").startsWith(Backend.server.baseUrl() + "ng/"));
    }

    @Test
    public void loggedOutTheEntriesAskForLoginAndAPhoneLoginFillsTheTab() {
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        MainActivity main = controller.setup().get();
        MineFragment mine = openMineTab(main);
        assertEquals("点击登录", mine.nameText.getText().toString());
        assertEquals("--", mine.currentGoldText.getText().toString());
        assertEquals(View.GONE, mine.copyCodeText.getVisibility());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        mine.getView().findViewById(R.id.mine_wallet_layout).performClick();
        Intent login = next(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // the phone login's "userinfo" broadcast refreshes the tab
        MobileUserLoginActivity phone = Robolectric.buildActivity(MobileUserLoginActivity.class).setup().get();
        phone.phoneInput.setText("13900001201");
        phone.sendCodeView.performClick();
        assertTrue(Backend.until(() -> Backend.server.sentCode("13900001201") != null, 5000));
        phone.codeInput.setText(Backend.server.sentCode("13900001201"));
        phone.loginLayout.performClick();
        assertTrue(Backend.until(() -> !"点击登录".equals(mine.nameText.getText().toString()), 5000));
        assertEquals(UserSession.getInstance().getUserInfo().getName(), mine.nameText.getText().toString());
        assertTrue(Backend.until(() -> !"--".equals(mine.currentGoldText.getText().toString()), 5000));
        assertEquals(View.VISIBLE, mine.copyCodeText.getVisibility());
    }
}
