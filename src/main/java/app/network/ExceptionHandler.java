/*
 * Maps a request failure to an HttpThrowable with a code and a short message, testing the
 * throwable's type in order and keeping the original as the cause.
 */
package app.network;

import com.galnelor.run.network.HttpThrowable;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns what a request threw into an HttpThrowable: an HTTP status keeps its code; broken JSON,
 * no connection and timeouts get codes 1001 to 1003; anything else is 1000.
 */
public class ExceptionHandler {

    public static HttpThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // An HTTP error keeps the server's status; for example, 404 stays 404.
            return new HttpThrowable(((HttpException) e).code(), "网络错误", e);
        } else if (e instanceof JsonParseException) {
            return new HttpThrowable(1001, "解析错误", e);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // An unresolvable host counts as a failed connection, the same as a refused one.
            return new HttpThrowable(1002, "连接失败", e);
        } else if (e instanceof SocketTimeoutException) {
            return new HttpThrowable(1003, "网络超时", e);
        }
        // Anything unmatched, including a null throwable, since instanceof is false for null, gets
        // 1000.
        return new HttpThrowable(1000, "未知错误", e);
    }
}
