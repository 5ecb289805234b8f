/*
 * Declares a hook that sends a download connection with caller-supplied headers and can then
 * report the redirect target it found.
 */
package app.download;

import android.support.annotation.Nullable;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface DownloadConnector {
    void connectWithHeaders(DownloadConnection connection, DownloadConnection.Connected response, Map<String, List<String>> userHeaders) throws IOException;

    /**
     * May return null, so callers must check it before use.
     */
    @Nullable
    String getRedirectLocation();
}
