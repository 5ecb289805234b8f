/*
 * Provides static logging entry points that each check a switch and require a non-empty message.
 * Most of them check the static enabled flag, while logZk checks ZkGlobal's openZkLog instead.
 * getStackTraceString turns a throwable and its cause chain into one string.
 */
package com.obvadex.zkad.http;

import android.text.TextUtils;

import com.obvadex.zkad.global.ZkGlobal;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils2 {
    public static final String TAG = "ZkLogMsg";
    /**
     * This switch, set through setEnabled, gates every method here except logZk.
     */
    public static boolean enabled = true;

    /**
     * 设置是否启用log打印.
     */
    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static void logInfo(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }


    public static void logVerbose(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logInfo(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logDebug(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logWarn(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logError(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logZk(boolean isInfo, String msg) {
        // logZk ignores both isInfo and the enabled flag; only ZkGlobal's openZkLog and a
        // non-empty message are checked.
        if (ZkGlobal.getInstance().openZkLog && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void log(boolean isInfo, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    public static void log(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
        }
    }

    /**
     * Returns "" for a null throwable. Otherwise it returns the printed stack trace followed by
     * the trace of each cause.
     */
    public static String getStackTraceString(Throwable tr) {
        String erroMsg = "";
        if (tr != null) {
            PrintWriter pw = null;
            try {
                // If writing the trace fails, this getMessage value, which may be null, is what
                // gets returned.
                erroMsg = tr.getMessage();
                StringWriter sw = new StringWriter();
                pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                // The loop walks getCause until it reaches null, writing each throwable's trace
                // into the same StringWriter.
                while (tr != null) {
                    tr.printStackTrace(pw);
                    tr = tr.getCause();
                }
                erroMsg = sw.toString();
            } catch (Exception e) {
                e.printStackTrace();
                logError("UplaodErrorMsdUtils:" + e.getMessage());
            } finally {
                if (pw != null) {
                    pw.close();
                }
            }

        }
        return erroMsg;
    }
}
