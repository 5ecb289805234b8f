package testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.module.ad.AdRequestLimiter;
import app.invite.FraudGuard;
import app.network.ApiConfig;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.user.UserSession;
import io.reactivex.Observable;
import stub.server.BackendServer;

/**
 * For the tests: the backend's stand-in started in-process, the app's own client pointed at it,
 * and ways to wait for the app's answers on the main looper.
 */
public final class Backend {
    public static BackendServer server;

    /**
     * Starts the server once, points the app at it and gives the client fresh settings. Each test
     * is a fresh start of the app, so the static flags that an earlier test's screens left set go
     * back to their start values.
     */
    public static BackendServer start() throws Exception {
        ApiConfig.debugMode = false;
        AdRequestLimiter.instance = null;
        if (server == null) {
            server = new BackendServer(0);
            server.start();
        }
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("api.rsa.public.key", server.publicKey());
        RetrofitClient.instance = null;
        // as the app's start does: the anti-fraud device id goes into every request's headers
        FraudGuard.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Logs in with a phone and its code through the app's own client, as the login screen does. */
    public static UserInfo login(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        call(RetrofitClient.getInstance().getApiService().verifyMobile(params));
        params.put("code", server.sentCode(mobile));
        UserInfo user = call(RetrofitClient.getInstance().getApiService().mobLogin(params)).data;
        UserSession.getInstance().setUserInfo(user);
        return user;
    }

    /** What a request's BaseObserver was told. */
    public static class Answer<T> {
        public String outcome;
        public T data;
    }

    /** Subscribes as the app does (io thread, answer on the main thread) and waits for the answer. */
    public static <T> Answer<T> call(Observable<BaseEntity<T>> request) {
        final Answer<T> answer = new Answer<>();
        request.compose(RxSchedulers.<T>ioMainTransformer()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSuccess(T t) {
                answer.outcome = "success";
                answer.data = t;
            }

            @Override
            public void onEmptyData() {
                answer.outcome = "empty";
            }

            @Override
            public void onCodeError() {
                answer.outcome = "codeError";
            }

            @Override
            public void onFailure(HttpThrowable e) {
                answer.outcome = "failure " + e.getCause();
            }

            @Override
            public void onComplete() {
                if (answer.outcome == null) answer.outcome = "other code";
            }
        });
        until(() -> answer.outcome != null, 10000);
        assertNotNull("no answer", answer.outcome);
        return answer;
    }

    /** Runs the main looper, moving its clock on, until the condition holds or the time is up. */
    public static boolean until(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) return false;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            return true;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
