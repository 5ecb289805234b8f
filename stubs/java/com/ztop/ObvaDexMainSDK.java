// Stand-in for the ad network SDK that com.obvadex.b.ObvaDexLoadClass loads by name
// ("com." + metaName + ".ObvaDexMainSDK"). No ad is fetched: every request is answered on the
// main thread as an ad that was shown and then closed (reward videos also as watched and rewarded,
// their end card staying CLOSE_MILLIS before the close, as a user takes a moment to close it).
package com.ztop;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.MyObvaDexAdNative;
import com.obvadex.core.main.ObvaDexAdNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each ad request by posting its listener callbacks to the main looper, so they arrive
 * after the constructor returns rather than inside it. Preloading constructors keep the listener
 * in CACHED, keyed by the MyObvaDexAdNative, and mark that object as preloaded both in its own
 * field and in DnGlobal's preLoadChannelMap. The matching show constructor removes the listener,
 * clears the map flag and plays the shown, completed and closed callbacks, with a reward verify in
 * between for reward videos; it does nothing if no listener was cached for that object. A native
 * request yields a one-item list holding a text-only NativeAd titled from the position id.
 */
public class ObvaDexMainSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final long CLOSE_MILLIS = 1000;
    // Listeners of preloaded videos, until their show call.
    private static final Map<MyObvaDexAdNative, Object> CACHED = new HashMap<>();

    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.SplashListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onPresent();
                listener.onShow();
                listener.onADDismissed();
            }
        });
    }

    public ObvaDexMainSDK(Context context, ObvaDexAD ad, final ObvaDexAdNative.RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true);
            }
        });
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        }, CLOSE_MILLIS);
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.RewardVideoAdCacheListener listener,
                          final MyObvaDexAdNative adNative) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                cache(adNative, listener);
                listener.onVideoCached();
            }
        });
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.FullSreenVideoListener listener,
                          final MyObvaDexAdNative adNative) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                cache(adNative, listener);
                listener.onVideoCached();
            }
        });
    }

    /** Shows the preloaded reward video. */
    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final MyObvaDexAdNative adNative) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                final ObvaDexAdNative.RewardVideoAdCacheListener listener =
                        (ObvaDexAdNative.RewardVideoAdCacheListener) uncache(adNative);
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true);
                MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                }, CLOSE_MILLIS);
            }
        });
    }

    /** Shows the preloaded full-screen video. */
    public ObvaDexMainSDK(Activity activity, final MyObvaDexAdNative adNative) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ObvaDexAdNative.FullSreenVideoListener listener =
                        (ObvaDexAdNative.FullSreenVideoListener) uncache(adNative);
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    public ObvaDexMainSDK(Context context, final ObvaDexAD ad, final ObvaDexAdNative.ObvaDexNativesListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<ObvaDexAdNativeData> ads = new ArrayList<>();
                ads.add(new NativeAd("Ad " + ad.getPositionid()));
                listener.onLoadSuccess(ads);
            }
        });
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.ObvaDexTemplateListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.DrawFeedAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess();
                listener.onAdShow();
            }
        });
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    private static void cache(MyObvaDexAdNative adNative, Object listener) {
        CACHED.put(adNative, listener);
        adNative.isPreLoadSuccess = true;
        DnGlobal.getInstance().preLoadChannelMap.put(adNative, true);
    }

    private static Object uncache(MyObvaDexAdNative adNative) {
        DnGlobal.getInstance().preLoadChannelMap.put(adNative, false);
        return CACHED.remove(adNative);
    }

    /**
     * A text-only native ad. Like every source but 5 it leaves exposure to the app
     * (onADExposed); a click on a bound view counts as an ad click.
     */
    private static class NativeAd implements ObvaDexAdNativeData {
        private final String title;
        private NativeAdListener listener;

        NativeAd(String title) {
            this.title = title;
        }

        @Override public String getTitle() { return title; }
        @Override public String getDese() { return title; }
        @Override public String getImgUrl() { return ""; }
        @Override public List<String> getImgList() { return Collections.emptyList(); }
        @Override public String getIconUrl() { return ""; }
        @Override public String getLogoUrl() { return ""; }
        @Override public int getAdFrom() { return 1; }

        @Override
        public void bindView(Activity activity, ViewGroup container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, NativeAdListener listener) {
            this.listener = listener;
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onADClicked(v);
                    }
                });
            }
        }

        @Override
        public void onADExposed(View view) {
            listener.onADExposed();
        }

        @Override
        public void onADClicked(View view) {
            listener.onADClicked();
        }
    }
}
