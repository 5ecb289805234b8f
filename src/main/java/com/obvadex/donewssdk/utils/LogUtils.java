/*
 * Logging methods whose bodies are empty, so every call discards its message; DEBUG_MODE and the
 * mode constants are not read in this class.
 */
package com.obvadex.donewssdk.utils;

public class LogUtils {
    public static final String TAG = "ObvadexAgent";
    public static final int RELEASE_MODE = 0;
    public static final int DEBUG_MODE_LOGCAT = 1;
    public static int DEBUG_MODE;


    public static void v(String msg) {
    }

    public static void w(String msg) {
    }

    public static void d(String msg) {
    }

    public static void i(String msg) {
    }

    public static void e(String msg) {
    }
}
