/*
 * Checks the profile screen, phone binding through BindMobileActivity, and the invite-code screen
 * against the Backend test server started before each test. Each test makes a fresh device user
 * through the register call in deviceUser and puts it in UserSession, so every binding starts from
 * nothing. Where a test needs a phone number already taken, or an inviter's code, a phone-logged
 * user is created first. Codes are read back with sentCode, and results are passed between screens
 * with receiveResult.
 */
package com.platform.dai.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.platform.dai.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.network.RetrofitClient;
import app.user.UserSession;
import testing.Backend;

/** The profile, phone binding from it, and the invite code. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    /** The device's own user (status 4), as the start makes it: bound to nothing yet. */
    private static UserInfo deviceUser(String deviceId) {
        // Clearing both stores first means the register request goes out without an earlier user's
        // token.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        // Backend.call runs the Retrofit call directly, and its data field is the registered user.
        // Setting it in UserSession makes it the user the screens load.
        UserInfo user = Backend.call(RetrofitClient.getInstance().getApiService().register(params)).data;
        UserSession.getInstance().setUserInfo(user);
        return user;
    }

    @Test
    public void bindingAPhoneFromTheProfileShowsItBound() {
        deviceUser("w6-device-1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile loads its user asynchronously, so the bind labels are only checked once
        // userInfo is set.
        assertTrue(Backend.until(() -> info.userInfo != null, 5000));
        assertEquals("点击绑定", info.phoneBindView.getText().toString());
        assertEquals("点击绑定", info.wechatBindView.getText().toString());
        // WeChat (the real opensdk) is not installed here: binding it ends at the app's message
        info.wechatBindView.performClick();
        // The WeChat bind click ends at a toast without opening a screen, so the WeChat label
        // still reads unbound at the end.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        info.phoneBindView.performClick();
        Intent toBind = shadowOf(info).getNextStartedActivity();
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, toBind).setup().get();
        bind.phoneInput.setText("13900001110");
        bind.sendCodeView.performClick();
        assertTrue(Backend.until(() -> Backend.server.sentCode("13900001110") != null, 5000));
        bind.codeInput.setText(Backend.server.sentCode("13900001110"));
        bind.bindLayout.performClick();
        assertTrue(Backend.until(bind::isFinishing, 5000));
        assertEquals("13900001110", UserSession.getInstance().getUserInfo().getMobile());

        // The bind screen's own result code and intent are handed back to the profile, which then
        // refreshes its phone label.
        shadowOf(info).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(Backend.until(() -> "已绑定".equals(info.phoneBindView.getText().toString()), 5000));
        assertEquals("点击绑定", info.wechatBindView.getText().toString());
    }

    @Test
    public void aPhoneBoundToAnotherUserIsRefusedAndBackLeavesWith1004() {
        // This login gives the number to another user before the device user tries to bind it.
        Backend.login("13900001111");
        deviceUser("w6-device-2");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        bind.phoneInput.setText("13900001111");
        bind.sendCodeView.performClick();
        assertTrue(Backend.until(() -> Backend.server.sentCode("13900001111") != null, 5000));
        bind.codeInput.setText(Backend.server.sentCode("13900001111"));
        bind.bindLayout.performClick();
        assertTrue(Backend.until(() -> "该手机号已绑定".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused bind leaves the screen open so another number can be tried.
        assertFalse(bind.isFinishing());

        // with no server to reach, the failed request is told to the user
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        // RetrofitClient keeps one instance. Nulling it makes the next request build a client from
        // the api.base.url property, which now points at port 1 where nothing listens.
        RetrofitClient.instance = null;
        bind.bindLayout.performClick();
        assertTrue(Backend.until(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(bind.isFinishing());

        // Leaving through the back button sets result 1004, even after failed attempts.
        bind.onBackClick();
        assertEquals(1004, shadowOf(bind).getResultCode());
    }

    @Test
    public void anInviteCodeBindsTheInviterOnce() {
        // The inviter's code comes from a separate phone login, made before the device user
        // replaces the session.
        String code = Backend.login("13900001112").getInv_code();
        deviceUser("w6-device-3");
        InvitationCodeActivity invite = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        invite.submitButton.performClick();
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());

        invite.codeInput.setText(code);
        invite.submitButton.performClick();
        assertTrue(Backend.until(() -> "ok".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Submitting the same code a second time must be refused, because the inviter can be bound
        // only once.
        invite.submitButton.performClick();
        assertTrue(Backend.until(() -> "无法绑定该邀请码".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
