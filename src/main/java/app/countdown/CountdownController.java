/*
 * The page creates one controller, sets its AdCallback, then calls loadAd and startCountdown. The
 * callback hears when the request starts and ends, which layout was chosen, and when the countdown
 * ends. All timing runs on a main-thread Handler, and release removes the pending tick so that no
 * update reaches a closed page.
 */
package app.countdown;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.platform.dai.entity.AdRandInfo;

import app.ad.api.AdRequests;
import app.ad.listener.AdCallback;
import app.network.SimpleCallback;

/**
 * Drives the page shown after a gold reward: asks the server which ad layout to show, and counts
 * down on a close control before the page may be closed.
 */
public class CountdownController {
    public static final int COUNTDOWN_SECONDS = 5;

    public Activity activity;
    public AdCallback listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tick;

    public CountdownController(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    /** The answer arrives on the main thread; none comes after the page has finished. */
    public void loadAd() {
        // listener is used without a check, so setListener must come first.
        listener.onRequestStart();
        AdRequests.loadRandAd(new SimpleCallback<AdRandInfo>() {
            @Override
            public void onSuccess(AdRandInfo adRandInfo) {
                // A finishing page gets neither onRequestEnd nor onAdRand.
                if (activity.isFinishing()) {
                    return;
                }
                listener.onRequestEnd();
                listener.onAdRand(adRandInfo);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Shows the seconds left on closeText, then puts its own text back and calls onCountdownEnd, which
     * lets the page be closed.
     */
    public void startCountdown(final TextView closeText) {
        // The control's own text is saved now and put back when the count reaches zero.
        final CharSequence closeLabel = closeText.getText();
        tick = new Runnable() {
            int left = COUNTDOWN_SECONDS;

            @Override
            public void run() {
                // Example: the count starts at 5 and shows 5s, 4s, 3s, 2s and 1s one second apart.
                // One second after 1s it restores the label, so the page can be closed five
                // seconds after the call.
                if (left > 0) {
                    closeText.setText(left + "s");
                    left--;
                    handler.postDelayed(this, 1000);
                } else {
                    closeText.setText(closeLabel);
                    listener.onCountdownEnd();
                }
            }
        };
        // The first tick runs on the calling thread and sets text at once, so call this on the
        // main thread.
        tick.run();
    }

    public void release() {
        // Stops a countdown that is still running, and onCountdownEnd then never comes.
        handler.removeCallbacks(tick);
    }
}
