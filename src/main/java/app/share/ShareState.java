/*
 * Holds one process-wide ready flag, created on the first getInstance call; SharePanel sets it
 * true after each share dispatch.
 */
package app.share;

/**
 * 分享状态，单例
 */

public class ShareState {
    public static ShareState instance;
    public boolean ready;

    public static ShareState getInstance() {
        if (instance == null) {
            instance = new ShareState();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
