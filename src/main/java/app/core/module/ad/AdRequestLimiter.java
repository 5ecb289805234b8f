package app.core.module.ad;

/**
 * Keeps reward videos apart: after a video closes, the next one may start only once
 * MIN_INTERVAL_MS has passed.
 */
public class AdRequestLimiter {
    public static final long MIN_INTERVAL_MS = 10000;

    public static AdRequestLimiter instance;

    public long lastRequestTime;

    public static AdRequestLimiter getInstance() {
        if (instance == null) {
            instance = new AdRequestLimiter();
        }
        return instance;
    }

    public boolean isLimited(long now) {
        return now - lastRequestTime < MIN_INTERVAL_MS;
    }

    /** Whole seconds left until isLimited turns false, rounded up. */
    public long remainingSeconds(long now) {
        return (MIN_INTERVAL_MS - (now - lastRequestTime) + 999) / 1000;
    }

    public void recordRequest(long time) {
        lastRequestTime = time;
    }
}
