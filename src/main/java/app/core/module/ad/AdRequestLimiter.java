/*
 * A single lazily created instance holds the time of the last recorded video. Callers compare now
 * against it and record the next one. All times are in milliseconds on the same clock, for example
 * System.currentTimeMillis().
 */
package app.core.module.ad;

import app.invite.InviteManager;

/**
 * Keeps reward videos apart: after a video closes, the next one may start only once the server's
 * video interval (ad/show "videoInterval", kept by InviteManager as the page size, in seconds) has
 * passed.
 */
public class AdRequestLimiter {
    public static AdRequestLimiter instance;

    /**
     * Starts at 0, so the first check against a wall-clock time is not limited.
     */
    public long lastRequestTime;

    public static AdRequestLimiter getInstance() {
        if (instance == null) {
            instance = new AdRequestLimiter();
        }
        return instance;
    }

    public long intervalMillis() {
        return InviteManager.getInstance().getVideoInterval() * 1000L;
    }

    public boolean isLimited(long now) {
        return now - lastRequestTime < intervalMillis();
    }

    /** Whole seconds left until isLimited turns false, rounded up. */
    public long remainingSeconds(long now) {
        // Example: with a 30 s interval and 12.4 s elapsed, 17600 ms remain, and adding 999 before
        // dividing rounds that up to 18.
        return (intervalMillis() - (now - lastRequestTime) + 999) / 1000;
    }

    public void recordRequest(long time) {
        lastRequestTime = time;
    }
}
