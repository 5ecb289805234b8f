/*
 * Gives tests one shared BackendServer, the app's own Retrofit client aimed at it, and helpers
 * that run the Robolectric main looper until an answer arrives. start must come first in each
 * test: it clears the app's static state, makes the server on the first call only, and sets the
 * URL and key properties before RetrofitClient is rebuilt. login and gold go through call, which
 * subscribes as the app does and loops until the BaseObserver reports. next and call share until's
 * poll of the main looper, and the reflection helpers read and set server fields by name.
 */
package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.galnelor.run.advert.AdVideoManager;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import app.core.module.ad.AdRequestLimiter;
import app.invite.FraudGuard;
import app.invite.InviteManager;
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
    /**
     * Null until the first start, then kept for the whole JVM, so every test in the run talks to
     * the same server object.
     */
    public static BackendServer server;

    /**
     * Starts the server once, points the app at it and gives the client fresh settings. Each test
     * is a fresh start of the app, so the static flags that an earlier test's screens left set go
     * back to their start values.
     */
    public static BackendServer start() throws Exception {
        ApiConfig.mainScreenOpen = false;
        AdRequestLimiter.instance = null;
        AdVideoManager.isVideoPlaying = false;
        InviteManager.instance = null;
        // Only the first call makes and starts the server; later calls reuse it, with whatever
        // state earlier tests left in it.
        if (server == null) {
            server = new BackendServer(0);
            server.start();
        }
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("api.rsa.public.key", server.publicKey());
        // Nulled after the properties above are set, so the next getInstance call builds a client
        // instead of reusing one made earlier.
        RetrofitClient.instance = null;
        // as the app's start does: the anti-fraud device id goes into every request's headers
        FraudGuard.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Logs in with a phone and its code through the app's own client, as the login screen does. */
    public static UserInfo login(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // verifyMobile has to come first, so that the server holds a code for this mobile for
        // sentCode to read back.
        call(RetrofitClient.getInstance().getApiService().verifyMobile(params));
        params.put("code", server.sentCode(mobile));
        // data is filled only on a success outcome; any other outcome gives null here.
        UserInfo user = call(RetrofitClient.getInstance().getApiService().mobLogin(params)).data;
        UserSession.getInstance().setUserInfo(user);
        return user;
    }

    /** The logged-in user's gold as the server counts it. */
    public static int gold() {
        // Throws NullPointerException when the query does not succeed, because data stays null.
        return call(RetrofitClient.getInstance().getApiService().getGoldQuery()).data.getCurrentGold();
    }

    /** Serves an apk of size random bytes (from seed) at the server's apk/ path and returns its bytes. */
    public static byte[] serveApk(int size, long seed) throws IOException {
        byte[] apk = new byte[size];
        // The same seed always gives the same bytes, so a test can compare a download with the
        // returned array; for example, serveApk(1024, 7) twice yields equal arrays.
        new Random(seed).nextBytes(apk);
        File served = File.createTempFile("served", ".apk");
        Files.write(served.toPath(), apk);
        // The file's path reaches the server only through this property, so a later call replaces
        // the apk that is served.
        System.setProperty("server.apk.file", served.getPath());
        return apk;
    }

    // the server's state is read and set through its package-private fields
    public static Object user(String phone) throws Exception {
        // Reads the server's byMobile map keyed by phone; a phone that is not in it gives null.
        return ((Map<?, ?>) field(server, "byMobile")).get(phone);
    }

    public static Object field(Object o, String name) throws Exception {
        return declared(o, name).get(o);
    }

    public static void setField(Object o, String name, Object value) throws Exception {
        declared(o, name).set(o, value);
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones,
     * and a wrong name throws NoSuchFieldException.
     */
    private static Field declared(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** What a request's BaseObserver was told. */
    public static class Answer<T> {
        public String outcome;
        public T data;
    }

    /** Subscribes as the app does (io thread, answer on the main thread) and waits for the answer. */
    public static <T> Answer<T> call(Observable<BaseEntity<T>> request) {
        // The request runs on the io thread and its result is posted to the main looper, so the
        // callbacks fire only while until runs that looper. With no outcome within 10 s, the
        // assert fails with "no answer".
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
                // Sets an outcome only when no other callback did, so until still stops on a
                // completion that none of them handled.
                if (answer.outcome == null) answer.outcome = "other code";
            }
        });
        until(() -> answer.outcome != null, 10000);
        assertNotNull("no answer", answer.outcome);
        return answer;
    }

    /** The next activity that from started, waited for up to millis. */
    public static Intent next(Activity from, long millis) {
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait; a one-element
        // array is used because a lambda cannot assign a local variable.
        assertTrue("nothing started", until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis));
        return next[0];
    }

    /** The screen's fragment of the given class. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // Searches only fragments added to the activity's own support manager, not child
        // fragments; the first match in its order wins, and none fails the test.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The support FileProvider keeps each authority's roots for the process; each test has new dirs. */
    public static void forgetFileProviderRoots() throws Exception {
        // Clearing sCache makes the next FileProvider lookup read the roots again, with the
        // current test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper, moving its clock on, until the condition holds or the time is up. */
    public static boolean until(Callable<Boolean> condition, long millis) {
        // The condition is checked before every step, so one that is already true returns at once
        // without running the looper. Each step moves the looper clock 20 ms and sleeps 20 ms of
        // real time. The deadline is in real time, so a condition that is never true lets time
        // pass; for example, 200 ms is about ten steps, and then it returns false.
        long end = System.currentTimeMillis() + millis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) return false;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            return true;
        } catch (Exception e) {
            // Any exception thrown by the condition fails the test as an AssertionError that wraps
            // it.
            throw new AssertionError(e);
        }
    }
}
