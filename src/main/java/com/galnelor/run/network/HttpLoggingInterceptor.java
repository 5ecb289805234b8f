/*
 * An OkHttp interceptor that, while ApiConfig.logEnabled is true, writes the outgoing request and
 * the answer with its timing to the log. When the flag is off it passes the call straight through.
 * Failures are logged and rethrown unchanged.
 */
package com.galnelor.run.network;

import android.util.Log;

import java.io.IOException;

import app.network.ApiConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each request (method, URL, body) and its answer (code, time, body) under the given tag
 * while ApiConfig.logEnabled is set. The answer's body is peeked, so the caller still reads it.
 */
public class HttpLoggingInterceptor implements Interceptor {
    /**
     * Byte limit for both logged bodies: 64 * 1024 = 65536.
     */
    private static final long MAX_BODY = 64 * 1024;
    private final String tag;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The flag is read per request, so changing it takes effect on the next call.
        if (!ApiConfig.logEnabled) {
            return chain.proceed(request);
        }
        String body = "";
        // An unknown length is reported as -1 and so also counts as within the limit. The body is
        // written into a separate buffer to be read, and the request is sent on unchanged.
        if (request.body() != null && request.body().contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(tag, "--> " + request.method() + " " + request.url() + " " + body);
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(tag, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // The nanoTime difference divided by 1,000,000 gives whole milliseconds; for example,
        // 1,530,000,000 ns is logged as 1530ms.
        long ms = (System.nanoTime() - start) / 1000000L;
        // peekBody copies at most MAX_BODY bytes, and the response returned below keeps its whole
        // body for the caller.
        Log.d(tag, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms) "
                + response.peekBody(MAX_BODY).string());
        return response;
    }
}
