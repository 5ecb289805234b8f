/*
 * Helpers for HTTP redirects: one tests whether a status code is a redirect, and the other reads
 * the Location header or fails without it.
 */
package app.download;

import android.support.annotation.NonNull;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.net.ProtocolException;

public class RedirectUtil {
    @NonNull
    public static String findLocation(DownloadConnection.Connected connection, int responseCode) throws IOException {
        String location = connection.getResponseHeaderField("Location");
        // A redirect without a Location header cannot be followed, so this throws
        // ProtocolException rather than breaking the @NonNull return.
        if (location == null) {
            throw new ProtocolException("Response code is " + responseCode + " but can't find Location field");
        }
        return location;
    }

    public static boolean isRedirectCode(int code) {
        // Accepts 300 through 303, 307 and 308; 304, 305 and 306 return false.
        return code == 301 || code == 302 || code == 303 || code == 300 || code == 307 || code == 308;
    }
}
