/*
 * Declares the ad API the app calls, one method per ad form, each taking an ObvaDexAD request and
 * one of the listener interfaces declared here. Splash, banner, interstitial, native, template,
 * draw feed and reward calls load and report through their listener. The two preload calls only
 * cache a video; isLoadReady and the matching show call on the same object follow them.
 */
package com.obvadex.core.main;

import android.app.Activity;
import android.content.Context;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

/**
 * The ad calls the app makes, one per ad form, each answered through its listener.
 * Instances come from ObvaDexAdManagerHolder.
 */
public interface ObvaDexAdNative {

    void init(Context context, String appid, String appname, boolean ischina);

    /**
     * True once a preload has cached its ad.
     */
    boolean isLoadReady();

    void loadDrawFeedAd(Activity activity, ObvaDexAD obvaDexAD, DrawFeedAdListener listener);

    void onCreatTemplateAd(Activity activity, ObvaDexAD obvaDexAD, ObvaDexTemplateListener templateListener);

    /**
     * Takes a Context, not an Activity. Results arrive as a list of ObvaDexAdNativeData for the
     * app to draw itself.
     */
    void onCreateAdInformation(Context context, ObvaDexAD obvaDexAD, ObvaDexNativesListener listener);

    /**
     * Takes a request with a container set through setView. Failure arrives as onNoAD with a
     * message.
     */
    void onCreateAdSplash(Activity activity, ObvaDexAD obvaDexAD, SplashListener listener);

    void onCreateBanner(Activity activity, ObvaDexAD obvaDexAD, ObvaDexBannerADListener listener);

    void onCreateInterstitial(Activity activity, ObvaDexAD obvaDexAD, ObvadexInterstitialADListener listener);

    void onCreateRewardAd(Context context, ObvaDexAD obvaDexAD, RewardVideoAdListener listener);

    /**
     * The show call takes no request, so the cached video belongs to this object; call
     * showFullScreenVideo on the same instance.
     */
    void preLoadFullScreenVideoAd(Activity activity, ObvaDexAD obvaDexAD, FullSreenVideoListener listener);

    /**
     * Likewise, call isLoadReady and showRewardAd on the same instance that preloaded.
     */
    void preLoadRewardAd(Activity activity, ObvaDexAD obvaDexAD, RewardVideoAdCacheListener listener);

    /**
     * Shows the video cached by preLoadFullScreenVideoAd.
     */
    void showFullScreenVideo();

    /**
     * Shows the video cached by preLoadRewardAd.
     */
    void showRewardAd();

    interface SplashListener {
        void onPresent();

        void onShow();

        void onClicked();

        void onADDismissed();

        void onNoAD(String msg);

        void extendExtra(String extra);
    }

    /**
     * For a reward video shown straight away: onRewardVerify says whether the reward was granted,
     * and onError carries a code and a message.
     */
    interface RewardVideoAdListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify);

        void onSkippedVideo();

        void onAdClose();

        void onError(int code, String message);
    }

    /**
     * Like RewardVideoAdListener, with load and cache stages before showing and no skip event.
     */
    interface RewardVideoAdCacheListener {
        void onADLoad();

        void onVideoCached();

        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();

        void onError(int code, String message);
    }

    /**
     * The same stages for a full screen video, without reward or bar-click events.
     */
    interface FullSreenVideoListener {
        void onADLoad();

        void onVideoCached();

        void onAdShow();

        void onVideoComplete();

        void onAdClose();

        void onError(int code, String message);
    }

    /**
     * Native results arrive as one list in a single call, or as one failure message.
     */
    interface ObvaDexNativesListener {
        void onLoadSuccess(List<ObvaDexAdNativeData> adDatas);

        void onLoadFail(String msg);
    }

    interface ObvaDexTemplateListener {
        void onLoadSuccess();

        void onADExposure();

        void onADClosed();

        void onLoadFail(String msg);
    }

    interface DrawFeedAdListener {
        void onLoadSuccess();

        void onAdShow();

        void onLoadFail(String msg);
    }

    /**
     * Banner and interstitial report the same three events: exposure, close, or no ad with a
     * message.
     */
    interface ObvaDexBannerADListener {
        void onADExposure();

        void onADClosed();

        void onNoAD(String msg);
    }

    interface ObvadexInterstitialADListener {
        void onADExposure();

        void onADClosed();

        void onNoAD(String msg);
    }
}
