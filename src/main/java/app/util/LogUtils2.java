/*
 * Offers static info and error logging calls, each in an untagged and a tagged form.
 */
package app.util;

public class LogUtils2 {
    public static void logInfo(String msg) {
    }

    public static void logInfoWithTag(String tag, String msg) {
    }

    public static void logError(String errorMsg) {
    }

    public static void logErrorWithTag(String tag, String errorMsg) {
    }
}
