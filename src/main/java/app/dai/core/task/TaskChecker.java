/*
 * Callers check shouldShow before show. showing is set before the request and cleared by the ad's
 * close or no-ad event, so overlapping calls are turned away until then.
 */
package app.dai.core.task;

import android.app.Activity;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.core.main.ObvaDexAdNative;

/**
 * Shows the interstitial ad of a main screen, one at a time.
 */
public class TaskChecker {
    /** True from show until the ad closes or none comes. */
    public boolean showing;

    public boolean shouldShow() {
        return !showing;
    }

    public void show(Activity activity, String positionId) {
        // Set first so that a second call made while this request is in flight sees shouldShow as
        // false.
        showing = true;
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .build();
        ObvaDexAdManagerHolder.get().createObvaDexAdNative().onCreateInterstitial(activity, obvaDexAD,
                new ObvaDexAdNative.ObvadexInterstitialADListener() {
                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClosed() {
                        // Exposure does not clear the flag, and only a close or a no-ad event ends
                        // this ad.
                        showing = false;
                    }

                    @Override
                    public void onNoAD(String msg) {
                        showing = false;
                    }
                });
    }
}
