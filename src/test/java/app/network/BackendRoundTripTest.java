package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.CheckUpdateInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.UserTotalGold;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.invite.FraudGuard;
import app.user.UserSession;
import app.util.PreferenceCache;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.server.BackendServer;

/**
 * Requests from the app's own client (headers, signing, host switch, logging) reach the backend's
 * stand-in, change its state and come back through BaseObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("api.rsa.public.key", server.publicKey());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshClient() {
        RetrofitClient.instance = null;
        PreferenceCache.getInstance().init(RuntimeEnvironment.getApplication());
        // as the app's start does: the anti-fraud device id goes into every request's headers
        FraudGuard.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneLoginThenSignInChangesAndReadsTheGold() {
        ApiService api = RetrofitClient.getInstance().getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        assertEquals("empty", call(api.verifyMobile(params)).outcome);

        params.put("code", server.sentCode("13800000000"));
        UserInfo user = (UserInfo) call(api.mobLogin(params)).data;
        assertEquals(0, user.getStatus());
        UserSession.getInstance().setUserInfo(user);

        ZhuanZhuanGlodInfo signed = (ZhuanZhuanGlodInfo) call(api.getSign()).data;
        assertEquals(1, signed.getSign_day());
        assertEquals(10, signed.getGold());
        UserTotalGold total = (UserTotalGold) call(api.getGoldQuery()).data;
        assertEquals(signed.getCurrent_gold(), total.getCurrentGold());

        // the same day again: code 1, its message shown
        Result again = call(api.getSign());
        assertEquals("codeError", again.outcome);
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTokenTheServerAnswersCode3AndTheAppLogsOut() {
        PreferenceCache.getInstance().setUserToken("stale");
        Result r = call(RetrofitClient.getInstance().getApiService().getGoldQuery());
        assertNull(r.data);
        assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceCache.getInstance().getUserToken());
    }

    @Test
    public void theFixedTestHostIsSwitchedToThisMachine() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new UrlSwitchInterceptor()).build();
        Request request = new Request.Builder().url("http://unused.invalid/apk/v2").header("urlname", "test2")
                .post(okhttp3.RequestBody.create(null, new byte[0])).build();
        try (Response response = client.newCall(request).execute()) {
            BaseEntity<?> answer = new com.google.gson.Gson().fromJson(response.body().string(), BaseEntity.class);
            assertEquals(0, answer.getCode());
            assertNotNull(answer.getData());
        }
        CheckUpdateInfo update = (CheckUpdateInfo) call(RetrofitClient.getInstance().getApiService().getCheckUpdate()).data;
        assertEquals("1.0.0", update.getVersionName());
    }

    static class Result {
        String outcome;
        Object data;
    }

    /** Subscribes as the app does (io thread, answer on the main thread) and waits for the answer. */
    private static <T> Result call(Observable<BaseEntity<T>> request) {
        final Result result = new Result();
        request.compose(RxSchedulers.<T>ioMainTransformer()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSuccess(T t) {
                result.outcome = "success";
                result.data = t;
            }

            @Override
            public void onEmptyData() {
                result.outcome = "empty";
            }

            @Override
            public void onCodeError() {
                result.outcome = "codeError";
            }

            @Override
            public void onFailure(HttpThrowable e) {
                result.outcome = "failure " + e.getCause();
            }

            @Override
            public void onComplete() {
                if (result.outcome == null) {
                    result.outcome = "other code";
                }
            }
        });
        for (int i = 0; i < 1000 && result.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", result.outcome);
        return result;
    }
}
