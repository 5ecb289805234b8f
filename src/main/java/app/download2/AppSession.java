/*
 * Strips the query and the path before the last segment, then cuts at the segment's final dot.
 */
package app.download2;

import android.net.Uri;

/**
 * Names the local file of a download after its URL.
 */
public class AppSession {

    /**
     * The last path segment of the URL without its extension: "http://host/apk/dai_2.1.apk?c=1"
     * gives "dai_2.1". Callers add their own extension.
     */
    public static String toFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot, such as ".apk", whole. A name without a dot
        // is returned as it is.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
