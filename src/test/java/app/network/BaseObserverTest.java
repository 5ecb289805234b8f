/*
 * Feeds BaseObserver answers built by hand and records which callbacks run and which toast
 * appears. Each callback adds its name to calls, and onFailure keeps the last HttpThrowable in
 * failure. The constructor's errorMode decides whether a code 1 message is shown. PreferenceCache
 * is set up before each test because code 3 clears the stored token.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;

import app.util.PreferenceCache;

/**
 * BaseObserver's rules for the answer's code: 0 with or without data, 1 (message, onCodeError),
 * 2 (message), 3 (log out), and thrown errors mapped to an HttpThrowable.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    /**
     * calls is shared by every observer in a test. Each assertion therefore reads the log of all
     * the answers sent so far.
     */
    private final StringBuilder calls = new StringBuilder();
    private HttpThrowable failure;

    @Before
    public void init() {
        // The code 3 path writes the token through PreferenceCache, which must be bound to a
        // context first.
        PreferenceCache.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * errorMode is passed directly to the constructor. Only mode 1 shows the message of a code 1
     * answer.
     */
    private BaseObserver<String> observer(int errorMode) {
        return new BaseObserver<String>(errorMode) {
            @Override
            public void onSuccess(String s) {
                calls.append("success:").append(s).append(' ');
            }

            @Override
            public void onFailure(HttpThrowable e) {
                failure = e;
            }

            @Override
            public void onEmptyData() {
                calls.append("empty ");
            }

            @Override
            public void onCodeError() {
                calls.append("codeError ");
            }

            @Override
            public void onResponse(BaseEntity<String> t) {
                calls.append("response");
            }
        };
    }

    /**
     * The fields are set directly, so no JSON or network is involved.
     */
    private static BaseEntity<String> answer(int code, String msg, String data) {
        BaseEntity<String> e = new BaseEntity<>();
        e.code = code;
        e.msg = msg;
        e.data = data;
        return e;
    }

    @Test
    public void code0GivesTheDataOrSaysItIsEmpty() {
        observer(1).onNext(answer(0, "ok", "gold"));
        observer(1).onNext(answer(0, "ok", null));
        // Example: the first answer logs "success:gold " and then "response". The second logs
        // "empty " and then "response". onResponse runs after the code's own callback each time.
        assertEquals("success:gold responseempty response", calls.toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code1ShowsTheMessageOnlyInErrorMode1() {
        observer(0).onNext(answer(1, "quiet", null));
        assertNull(ShadowToast.getTextOfLatestToast());
        observer(1).onNext(answer(1, "金币不足", null));
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        // Both observers called onCodeError and then onResponse, whichever errorMode they had.
        assertEquals("codeError responsecodeError response", calls.toString());
    }

    @Test
    public void code2ShowsTheMessageAndCode3LogsOut() {
        observer(0).onNext(answer(2, "服务器忙", null));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());

        PreferenceCache.getInstance().setUserToken("t");
        observer(1).onNext(answer(3, "x", null));
        assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceCache.getInstance().getUserToken());
        // Codes 2 and 3 call neither onEmptyData nor onCodeError. Only onResponse is logged for
        // each of them.
        assertEquals("responseresponse", calls.toString());
    }

    @Test
    public void thrownErrorsBecomeHttpThrowables() {
        // A SocketTimeoutException is mapped to errorType 1003.
        observer(1).onError(new SocketTimeoutException());
        assertEquals(1003, failure.errorType);
        // An OutOfMemoryError is an Error and not an Exception, yet it still reaches onFailure
        // with errorType 1000.
        observer(1).onError(new OutOfMemoryError());
        assertEquals(1000, failure.errorType);
    }
}
