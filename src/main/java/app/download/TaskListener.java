/*
 * Callbacks a download task reports through as it runs, carrying breakpoint info on connection and
 * on a failed resume, and an end cause on finish.
 */
package app.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

public interface TaskListener {
    void taskConnected(@NonNull DownloadTask task, @NonNull BreakpointInfo info);
    void resumeFailed(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @Nullable ResumeFailedCause cause);
    /**
     * realCause may be null, so handlers must work from cause alone.
     */
    void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause);

    void taskStart(DownloadTask task);
}
