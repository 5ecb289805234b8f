/*
 * Drives phone-code login from LoginActivity through MobileUserLoginActivity against the Backend
 * test server. It also covers the path a WeChat answer would take through WXEntryActivity. The
 * login code is read back from the server with sentCode after the send-code click. Success shows
 * as the phone screen finishing with result 1003, and LoginActivity then returns the same user's
 * token in its "userInfo" result extra. The last test covers empty fields, a wrong code, and the
 * 60-second countdown that hides and then restores the send button.
 */
package com.platform.dai.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.share.BindHelper;
import app.user.UserSession;
import testing.Backend;

/** Logging in by phone and code from the login screen; WeChat (real opensdk) is not installed here. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
        // Both the stored user and the in-memory UserInfo are cleared, so a logged-in user can
        // only come from the test's own steps.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
    }

    @Test
    public void phoneLoginWithTheTextedCodeReturnsTheUserThroughTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.phoneLoginLayout).performClick();
        // The phone screen is built from the intent LoginActivity started, so it keeps that
        // intent's extras. The same intent is later used to route the result back.
        Intent toPhone = shadowOf(login).getNextStartedActivity();
        MobileUserLoginActivity phone = Robolectric.buildActivity(MobileUserLoginActivity.class, toPhone).setup().get();

        phone.phoneInput.setText("13900001100");
        phone.sendCodeView.performClick();
        // Sending is asynchronous; the success toast shows that the server has recorded a code for
        // this number.
        assertTrue(Backend.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        phone.codeInput.setText(Backend.server.sentCode("13900001100"));
        phone.loginLayout.performClick();
        assertTrue(Backend.until(phone::isFinishing, 5000));

        UserInfo user = UserSession.getInstance().getUserInfo();
        assertEquals("13900001100", user.getMobile());
        assertEquals(1003, shadowOf(phone).getResultCode());
        // Robolectric does not deliver results between separately built activities, so the phone
        // screen's result is handed to LoginActivity here.
        shadowOf(login).receiveResult(toPhone, 1003, shadowOf(phone).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(1003, shadowOf(login).getResultCode());
        assertEquals(user.getToken(), ((UserInfo) shadowOf(login).getResultIntent().getSerializableExtra("userInfo")).getToken());
    }

    @Test
    public void wechatWithoutWechatInstalledLeavesTheScreenOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wechatLoginLayout).performClick();
        // the real opensdk finds no WeChat: the request is dropped and the screen stays
        assertNull(BindHelper.pendingCallback);
        assertFalse(login.isFinishing());
        assertNull(UserSession.getInstance().getUserInfo());

        // had WeChat taken the request, its answer (through WXEntryActivity) would log in with the code
        BindHelper.pendingCallback = login;
        // The pending callback and login flag are set here to recreate the state a successful
        // WeChat request would leave. The first half of the test showed that request was never
        // sent.
        BindHelper.pendingLogin = true;
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "w6-wechat-code";
        // onResp with ERR_OK and a code makes the app log in with that code. The result then
        // reaches LoginActivity with 1003 and the session user's token.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        assertTrue(Backend.until(login::isFinishing, 5000));
        assertEquals(1003, shadowOf(login).getResultCode());
        assertEquals(UserSession.getInstance().getUserInfo().getToken(),
                ((UserInfo) shadowOf(login).getResultIntent().getSerializableExtra("userInfo")).getToken());
    }

    @Test
    public void wrongCodeOrEmptyFieldsLogNobodyInAndTheCountdownGivesTheButtonBack() {
        MobileUserLoginActivity phone = Robolectric.buildActivity(MobileUserLoginActivity.class).setup().get();
        // With both fields empty the phone number is checked first, so its toast is the one shown.
        phone.loginLayout.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        phone.phoneInput.setText("13900001101");
        phone.sendCodeView.performClick();
        // The send button is hidden while the countdown runs, so its GONE state shows the send
        // request went out.
        assertTrue(Backend.until(() -> phone.sendCodeView.getVisibility() == View.GONE, 5000));
        assertNotNull(Backend.server.sentCode("13900001101"));
        phone.loginLayout.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks a code that always differs from the one the server sent.
        String wrong = Backend.server.sentCode("13900001101").equals("0000") ? "1111" : "0000";
        phone.codeInput.setText(wrong);
        phone.loginLayout.performClick();
        // The condition is never true, so this only waits out 1500 ms for the rejected login to
        // answer before checking that nobody was logged in.
        Backend.until(() -> false, 1500);
        assertFalse(phone.isFinishing());
        assertNull(UserSession.getInstance().getUserInfo());

        // The main looper's clock is moved forward here. After 30 of the 60 seconds, the countdown
        // is still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, phone.countdownView.getVisibility());
        // Another 31 seconds passes the 60-second end. The send button returns, the countdown
        // hides, and countdownSeconds is back at 60 for the next send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, phone.sendCodeView.getVisibility());
        assertEquals(View.GONE, phone.countdownView.getVisibility());
        assertEquals(60, phone.countdownSeconds);
    }
}
