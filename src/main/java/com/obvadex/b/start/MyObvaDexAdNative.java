/*
 * Adapts the ObvaDexAdNative interface to a class in a separately loaded dex by handing each
 * request's context, ad description and listener to loadDexClass. The two preload methods store
 * the ad and Activity in fields and pass this instance along. The show calls take no arguments, so
 * they reuse what the last preload stored. Readiness is not tracked here: isLoadReady looks this
 * instance up in the shared DnGlobal preLoadChannelMap. A preload method must run before
 * showFullScreenVideo, showRewardAd or isLoadReady.
 */
package com.obvadex.b.start;

import android.app.Activity;
import android.content.Context;

import com.obvadex.b.ObvaDexLoadClass;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.core.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Forwards every ad call to loadDexClass with the class name "com." + metaName + ".ObvaDexMainSDK".
 * In each call the Class[] lists the parameter types in the same order as the arguments that
 * follow it, so the two must change together.
 */
public class MyObvaDexAdNative extends ObvaDexLoadClass implements ObvaDexAdNative {
    /**
     * Ad from the most recent preload; showRewardAd passes it on and isLoadReady reads its
     * position id.
     */
    public ObvaDexAD obvaDexAD;
    /**
     * Activity from the most recent preload; both show methods pass it as their context, so it
     * stays null until a preload runs.
     */
    public Activity activity;
    /**
     * Reset to false at the start of each preload.
     */
    public boolean isPreLoadSuccess = false;


    @Override
    public void init(Context context, String appid, String appname, boolean ischina) {

    }

    @Override
    public boolean isLoadReady() {
        // Keyed by this instance, so each adapter has its own entry. A missing entry or a stored
        // false both give false; only a stored true gives true. The true branch reads obvaDexAD,
        // which only the preload methods set.
        if (DnGlobal.getInstance().preLoadChannelMap.get(this) != null) {
            if (DnGlobal.getInstance().preLoadChannelMap.get(this)) {
                String message = "缓存成功:" + obvaDexAD.getPositionid();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void loadDrawFeedAd(Activity activity, ObvaDexAD obvaDexAD, DrawFeedAdListener listener) {
        // Nothing is stored by this or the other direct create calls, so they do not affect the
        // show methods or isLoadReady.
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK", "ObvaDexMainSDK", new Class[]{Activity.class, ObvaDexAD.class, ObvaDexAdNative.DrawFeedAdListener.class}
                , activity, obvaDexAD, listener);
    }

    @Override
    public void onCreatTemplateAd(Activity activity, ObvaDexAD obvaDexAD, ObvaDexTemplateListener templateListener) {
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK", "ObvaDexMainSDK", new Class[]{Activity.class, ObvaDexAD.class, ObvaDexAdNative.ObvaDexTemplateListener.class}
                , activity, obvaDexAD, templateListener);
    }

    @Override
    public void onCreateAdInformation(Context context, ObvaDexAD obvaDexAD, ObvaDexNativesListener listener) {
        loadDexClass(context, "com." + metaName + "." + "ObvaDexMainSDK", "ObvaDexMainSDK", new Class[]{Context.class, ObvaDexAD.class, ObvaDexAdNative.ObvaDexNativesListener.class}
                , context, obvaDexAD, listener);
    }

    @Override
    public void onCreateAdSplash(Activity activity, ObvaDexAD obvaDexAD, SplashListener listener) {
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK", "ObvaDexMainSDK", new Class[]{Activity.class, ObvaDexAD.class, ObvaDexAdNative.SplashListener.class}
                , activity, obvaDexAD, listener);
    }

    @Override
    public void onCreateBanner(Activity activity, ObvaDexAD obvaDexAD, ObvaDexBannerADListener listener) {
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK", "ObvaDexMainSDK", new Class[]{Activity.class, ObvaDexAD.class, ObvaDexAdNative.ObvaDexBannerADListener.class}
                , activity, obvaDexAD, listener);
    }


    @Override
    public void onCreateInterstitial(Activity activity, ObvaDexAD obvaDexAD, ObvadexInterstitialADListener listener) {
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK", "ObvaDexMainSDK", new Class[]{Activity.class, ObvaDexAD.class, ObvaDexAdNative.ObvadexInterstitialADListener.class}
                , activity, obvaDexAD, listener);
    }

    @Override
    public void onCreateRewardAd(Context context, ObvaDexAD obvaDexAD, RewardVideoAdListener listener) {
        loadDexClass(context, "com." + metaName + "." + "ObvaDexMainSDK", "ObvaDexMainSDK", new Class[]{Context.class, ObvaDexAD.class, ObvaDexAdNative.RewardVideoAdListener.class}
                , context, obvaDexAD, listener);
    }


    @Override
    public void preLoadFullScreenVideoAd(Activity activity, ObvaDexAD obvaDexAD, FullSreenVideoListener listener) {
        // Stored for showFullScreenVideo, which takes no arguments; a later preload on this
        // instance overwrites both.
        this.obvaDexAD = obvaDexAD;
        this.activity = activity;
        isPreLoadSuccess = false;
        // The fourth Class entry is MyObvaDexAdNative and the last argument is this, which gives
        // the loaded code a reference to this adapter.
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK",
                "ObvaDexMainSDK",
                new Class[]{Activity.class, ObvaDexAD.class, ObvaDexAdNative.FullSreenVideoListener.class, MyObvaDexAdNative.class},
                activity,
                obvaDexAD,
                listener, this);
    }

    @Override
    public void preLoadRewardAd(Activity activity, ObvaDexAD obvaDexAD, RewardVideoAdCacheListener listener) {
        // Same steps as preLoadFullScreenVideoAd, but here the stored fields feed showRewardAd.
        this.obvaDexAD = obvaDexAD;
        this.activity = activity;
        isPreLoadSuccess = false;
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK",
                "ObvaDexMainSDK",
                new Class[]{Activity.class, ObvaDexAD.class, ObvaDexAdNative.RewardVideoAdCacheListener.class, MyObvaDexAdNative.class},
                activity,
                obvaDexAD,
                listener, this);
    }

    @Override
    public void showFullScreenVideo() {
        // Only the stored Activity and this are passed, not the ad, unlike showRewardAd.
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK",
                "ObvaDexMainSDK",
                new Class[]{Activity.class, MyObvaDexAdNative.class}, activity, this);
    }

    @Override
    public void showRewardAd() {
        // Passes the ad and Activity saved by the last preload; if only preLoadFullScreenVideoAd
        // ran, it reuses that call's values, since both preloads write the same fields.
        loadDexClass(activity, "com." + metaName + "." + "ObvaDexMainSDK",
                "ObvaDexMainSDK",
                new Class[]{Activity.class, ObvaDexAD.class, MyObvaDexAdNative.class}, activity, obvaDexAD, this);
    }
}
