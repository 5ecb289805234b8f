/*
 * Plays and preloads rewarded videos through the ObvaDex SDK and passes the SDK's events on to an
 * AdVideoCallback. showRewardVideo first checks AdRequestLimiter, the network and the static
 * isVideoPlaying flag. It then shows a video whose close counts toward the limiter and ends in
 * onCompleted, after a server report, or in onDismissed. preloadRewardVideo runs only while the
 * static isVideoCached flag is false and hands the SDK events to VideoCacheListener. Toasts go
 * through a main-looper Handler so they can be raised from any thread.
 */
package com.galnelor.run.advert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvadex.core.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import app.util.NetworkUtil;
import app.core.module.ad.AdRequestLimiter;
import app.core.module.ad.AdVideoCallback;
import app.ad.api.AdRequests;
import app.invite.ToastHelper;

/**
 * 激励视频相关操作类
 */
public class AdVideoManager {
    /**
     * Bound to the main looper so showToast works from any thread; only messages with what == 1
     * are shown.
     */
    public static Handler toastHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String text = (String) msg.obj;
                ToastHelper toastHelper = ToastHelper.create();
                toastHelper.setLongText(text);
                toastHelper.show();
            }
        }
    };

    /**
     * 显示Toast
     */
    public static void showToast(String msg) {
        Message msgObj = toastHandler.obtainMessage();
        msgObj.obj = msg;
        msgObj.what = 1;
        toastHandler.sendMessage(msgObj);
    }



    /**
     * Static, so one flag is shared by every call. It is set before the request and again on
     * onAdShow, and cleared by error, close, skip, completion, bar click and reward verification.
     */
    public static boolean isVideoPlaying = false;
    public static boolean isVideoCached = false;

    /**
     * 播放激励视频,也可以先缓存在播放
     */
    public static void showRewardVideo(final Activity activity, final String positionId, final AdVideoCallback callback) {

        long now = System.currentTimeMillis();
        // The rate limit is checked first. For example, if remainingSeconds returns 12, the toast
        // asks the user to retry after 12 seconds and no callback method is called.
        if (AdRequestLimiter.getInstance().isLimited(now)) {
            showToast(String.format("请求频繁，请%s秒之后再试", AdRequestLimiter.getInstance().remainingSeconds(now)));
            return;
        }

        showToast("视频加载中，请稍后...");

        // Being offline ends in onFailed, after the loading toast has already been shown.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            callback.onFailed();
            return;
        }

        // A show already in progress is answered with onLoading, and no new request is made.
        if (isVideoPlaying) {
            callback.onLoading();
            showToast("视频加载中，请稍后...");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast("请检查网络");
            return;
        }
        // Set before the SDK call so a second tap during loading is caught by the check above.
        isVideoPlaying = true;
        // A one-element array lets the anonymous listener update the flag; it carries the verify
        // result from onRewardVerify to onAdClose.
        final boolean[] rewardVerified = {false};
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .build();
        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();

        obvaDexAdNative.onCreateRewardAd(activity, obvaDexAD, new ObvaDexAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                isVideoPlaying = false;
                if (callback == null) {
                    return;
                }
                callback.onFailed();
            }

            @Override
            public void onAdClose() {
                isVideoPlaying = false;
                // Only a closed video counts toward the rate limit; an error does not.
                AdRequestLimiter.getInstance().recordRequest(System.currentTimeMillis());
                if (callback == null) {
                    return;
                }
                // For example, onRewardVerify(true) followed by a close gives reportVideoCallback
                // and onCompleted, while a close without a true verify gives onDismissed.
                if (rewardVerified[0]) {
                    AdRequests.reportVideoCallback();
                    callback.onCompleted();
                } else {
                    callback.onDismissed();
                }
            }

            @Override
            public void onAdShow() {
                isVideoPlaying = true;
                if (callback == null) {
                    return;
                }
                callback.onShown();
            }

            @Override
            public void onSkippedVideo() {
                isVideoPlaying = false;
            }

            @Override
            public void onVideoComplete() {
                isVideoPlaying = false;
            }

            @Override
            public void onAdVideoBarClick() {
                isVideoPlaying = false;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                isVideoPlaying = false;
                rewardVerified[0] = rewardVerify;
                if (callback == null) {
                    return;
                }
                callback.onRewardVerify(rewardVerify);
            }

        });
    }

    /**
     * 请求并加载广告
     */
    public static ObvaDexAdNative preloadRewardVideo(Activity activity, String positionId, final AdVideoCallback callback) {
        // Returns null while a preloaded video is cached, so callers must handle a null result;
        // otherwise the returned instance is the one holding the preload.
        if (isVideoCached) {
            return null;
        }

        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .build();

        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        obvaDexAdNative.preLoadRewardAd(activity, obvaDexAD, new VideoCacheListener(callback));
        return obvaDexAdNative;
    }

    /**
     * Unlike the show listener, this one calls callback without a null check. isVideoCached is set
     * on load or cache, and cleared on error, completion, bar click or close. As with the show
     * listener, the close ends in onCompleted only if a true verify arrived before it.
     */
    public static class VideoCacheListener implements ObvaDexAdNative.RewardVideoAdCacheListener {
        public AdVideoCallback callback;
        public boolean rewardVerified = false;

        public VideoCacheListener(AdVideoCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            isVideoCached = false;
            callback.onFailed();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {
            rewardVerified = rewardVerify;
        }

        @Override
        public void onVideoComplete() {
            isVideoCached = false;
        }

        /**
         * Cache readiness is reported through callback.onShown, while onAdShow itself reports
         * nothing.
         */
        @Override
        public void onVideoCached() {
            isVideoCached = true;
            callback.onShown();
        }

        @Override
        public void onADLoad() {
            isVideoCached = true;
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdVideoBarClick() {
            isVideoCached = false;
        }

        @Override
        public void onAdClose() {
            isVideoCached = false;
            if (rewardVerified) {
                callback.onCompleted();
            } else {
                callback.onDismissed();
            }
        }
    }
}
