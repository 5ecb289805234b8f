/*
 * One enum constant holds the token that HttpService.getToken writes and events read. volatile
 * makes a write from the worker thread visible to other threads. The static getters read the
 * manifest meta-data again on every call.
 */
package com.obvadex.donewssdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Shared state and keys of the event agent. The key and secret are the app's
 * &lt;meta-data&gt; OBVADEX_KEY and OBVADEX_SECRET ("" when absent).
 */
public enum Contants {
    INSTANCE;

    /**
     * Token from the report server, sent with every event (HttpService.getToken).
     */
    public volatile String token = "";

    public static String getObvadexKey(Context context) {
        return getMetaData(context, "OBVADEX_KEY");
    }

    public static String getObvadexSecret(Context context) {
        return getMetaData(context, "OBVADEX_SECRET");
    }

    /**
     * Any failure ends in the catch and gives "", including a null metaData bundle when the app
     * declares no meta-data at all.
     */
    private static String getMetaData(Context context, String name) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(name, "");
        } catch (Exception e) {
            return "";
        }
    }
}
