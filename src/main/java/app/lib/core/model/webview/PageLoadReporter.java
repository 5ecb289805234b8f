/*
 * Writes a page address to the Android log at info level under the tag PageLoad.
 */
package app.lib.core.model.webview;

import android.util.Log;

/**
 * Logs the address a web page is about to load.
 */
public class PageLoadReporter {

    public static void report(String url) {
        Log.i("PageLoad", url);
    }
}
