/*
 * Sends requests through the app's own RetrofitClient to a BackendServer that is restarted before
 * every test. The test then checks the server's state and what BaseObserver makes of each answer
 * through Backend.call. Covered cases are a phone login followed by a sign-in and a gold query, a
 * stale token that the server answers with code 3, and UrlSwitchInterceptor pointing the "test2"
 * host at the local server.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.CheckUpdateInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.UserTotalGold;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.user.UserSession;
import app.util.PreferenceCache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.server.BackendServer;
import testing.Backend;

import static testing.Backend.call;

/**
 * Requests from the app's own client (headers, signing, host switch, logging) reach the backend's
 * stand-in, change its state and come back through BaseObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {
    private BackendServer server;

    /**
     * Each test gets a newly started server and client, so gold, sign days and sent codes always
     * begin empty.
     */
    @Before
    public void freshClient() throws Exception {
        server = Backend.start();
    }

    @Test
    public void phoneLoginThenSignInChangesAndReadsTheGold() {
        ApiService api = RetrofitClient.getInstance().getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        // The "empty" outcome is code 0 with no data. The side effect that matters is the code the
        // server now holds for this number.
        assertEquals("empty", call(api.verifyMobile(params)).outcome);

        params.put("code", server.sentCode("13800000000"));
        UserInfo user = (UserInfo) call(api.mobLogin(params)).data;
        assertEquals(0, user.getStatus());
        // The user is stored in the session, so the sign-in and gold requests below carry its
        // token.
        UserSession.getInstance().setUserInfo(user);

        ZhuanZhuanGlodInfo signed = (ZhuanZhuanGlodInfo) call(api.getSign()).data;
        assertEquals(1, signed.getSign_day());
        assertEquals(10, signed.getGold());
        UserTotalGold total = (UserTotalGold) call(api.getGoldQuery()).data;
        // The gold query must match the current_gold returned by the sign-in, so the sign-in
        // changed the server's state.
        assertEquals(signed.getCurrent_gold(), total.getCurrentGold());

        // the same day again: code 1, its message shown
        Backend.Answer<?> again = call(api.getSign());
        // A second sign-in on the same day is answered with code 1, which BaseObserver reports
        // through onCodeError.
        assertEquals("codeError", again.outcome);
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTokenTheServerAnswersCode3AndTheAppLogsOut() {
        // The server does not accept this token, so the request gets a code 3 answer.
        PreferenceCache.getInstance().setUserToken("stale");
        Backend.Answer<?> r = call(RetrofitClient.getInstance().getApiService().getGoldQuery());
        assertNull(r.data);
        assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
        // The code 3 answer clears the stored token to an empty string, which is how the app logs
        // out.
        assertEquals("", PreferenceCache.getInstance().getUserToken());
    }

    @Test
    public void theFixedTestHostIsSwitchedToThisMachine() throws Exception {
        // This client has only UrlSwitchInterceptor and none of the app's other interceptors, so
        // the switch is tested on its own.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new UrlSwitchInterceptor()).build();
        // The host is never contacted. The "urlname" header "test2" makes the interceptor send the
        // request to the local server.
        Request request = new Request.Builder().url("http://unused.invalid/apk/v2").header("urlname", "test2")
                .post(okhttp3.RequestBody.create(null, new byte[0])).build();
        try (Response response = client.newCall(request).execute()) {
            // The raw body is parsed with Gson, without going through BaseObserver.
            BaseEntity<?> answer = new com.google.gson.Gson().fromJson(response.body().string(), BaseEntity.class);
            assertEquals(0, answer.getCode());
            assertNotNull(answer.getData());
        }
        // The same check-update request, sent through the app's client, gives version name
        // "1.0.0".
        CheckUpdateInfo update = (CheckUpdateInfo) call(RetrofitClient.getInstance().getApiService().getCheckUpdate()).data;
        assertEquals("1.0.0", update.getVersionName());
    }
}
