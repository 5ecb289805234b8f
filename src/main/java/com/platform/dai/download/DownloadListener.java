/*
 * Callbacks for download start, percent progress, completion message and pause.
 */
package com.platform.dai.download;

public interface DownloadListener {
    void onStart();

    void onProgress(int currentProgress);

    void onComplete(String message);

    void onPause();

}
