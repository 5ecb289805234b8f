/*
 * Eager singleton over the "zk_ad" SharedPreferences file. init opens the file, and every getter
 * and setter uses sp, so a call made before init throws NullPointerException.
 */
package com.obvadex.zkad.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad engine's saved values. init must run before any read or write.
 */
public class PreferenceStore {
    public static final PreferenceStore instance = new PreferenceStore();
    public SharedPreferences sp;

    public static PreferenceStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the store does not hold the caller's activity; a second
        // init reopens the same file.
        sp = context.getApplicationContext().getSharedPreferences("zk_ad", Context.MODE_PRIVATE);
    }

    /**
     * "" for a missing key.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        // A key stored with another type makes getInt throw ClassCastException.
        return sp.getInt(key, defaultValue);
    }
}
