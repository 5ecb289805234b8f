/*
 * Runs HttpService.post on a new thread for each call and hands the outcome to the main looper
 * through one shared Handler, so callbacks may touch UI. There is no queue and no limit, so each
 * call starts its own raw Thread.
 */
package com.obvadex.donewssdk.agent.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Asynchronous form posts; the callback runs on the main thread.
 */
public class HttpUtils {
    public static final HttpUtils instance = new HttpUtils();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        return instance;
    }

    public void startHttpPost(Context context, final String url, final Map<String, String> params,
                              final HttpResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The form is built on the worker thread, so params must not be null there or the
                // thread dies before any callback is posted.
                final String response = HttpService.post(url, "application/x-www-form-urlencoded", toForm(params));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result is true exactly when post returned a body, which means HTTP 200;
                        // callback must not be null.
                        callback.result(url, response != null, response);
                    }
                });
            }
        }).start();
    }

    /**
     * Joins the entries as key=value pairs separated by &, each side URL-encoded as UTF-8, in the
     * map's iteration order; {a:"x y", b:"1"} gives "a=x+y&b=1" and an empty map gives "".
     */
    private static String toForm(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
