/*
 * One callback, onRetry, through which the owner loads the page again.
 */
package app.model.callback;

/**
 * Called when the user taps retry on a page's error view.
 */
public interface ErrorRetryCallback {
    void onRetry();
}
