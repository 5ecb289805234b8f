/*
 * Interface through which HttpUtils hands each finished form post back on the main thread.
 */
package com.obvadex.donewssdk.agent.net;

/**
 * Outcome of an HttpUtils request: result is true with the response body when the server
 * answered 200.
 */
public interface HttpResultCallback {
    void result(String url, boolean result, String response);
}
