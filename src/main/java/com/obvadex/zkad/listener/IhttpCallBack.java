/*
 * A callback pair for one request: onSuccess receives the body text, and onError a message and a
 * code.
 */
package com.obvadex.zkad.listener;

/**
 * Answer of an ad engine request (HttpUtils2.post), delivered on the main thread.
 */
public interface IhttpCallBack {
    void onSuccess(String data);

    void onError(String msg, int code);
}
