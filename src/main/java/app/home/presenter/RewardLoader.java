/*
 * Runs the startup chain. loadAdConfig makes sure Obvadex is set up, reports an ad show and asks
 * for the ad configs; their ids go into the static ActionType slots that the presenters read when
 * playing videos. The user request in loadUserInfo starts from the config callback's onStart, from
 * its onFailure or from an exception, and not from onSuccess. A loaded user is stored in
 * UserSession, and a pending ad gold becomes a GoldModel for onGoldLoaded. Every report to the
 * GoldCallback is skipped once clearCallback has cleared it.
 */
package app.home.presenter;

import android.app.Activity;

import com.galnelor.run.base.MyApplication;
import com.platform.dai.entity.AdConfigInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.main.model.GoldModel;

import app.core.module.ad.ActionType;
import app.home.api.AdApi;
import app.invite.DeviceInfo;
import app.main.callback.GoldCallback;
import app.network.SimpleCallback;
import app.stats.ObvadexHelper;
import app.user.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Startup loader: sets up Obvadex once, fills the ActionType ad id slots, then loads the user and
 * any gold that needs an ad.
 */
public class RewardLoader {
    public Activity activity;
    public GoldCallback callback;

    public RewardLoader(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(GoldCallback callback) {
        this.callback = callback;
    }

    public void loadAdConfig() {
        // Setup is skipped while ObvadexHelper.initialized is already true.
        if (!ObvadexHelper.initialized) {
            ObvadexHelper.setupObvadex(MyApplication.getInstance());
        }
        // The ad show is reported on every call, before the config request.
        AdApi.reportAdShow();
        try {
            new HashMap().put("ad", "2");
            AdApi.fetchAdConfigs(new SimpleCallback<List<AdConfigInfo>>() {
                @Override
                public void onStart() {
                    RewardLoader.this.loadUserInfo();
                }

                @Override
                public void onSuccess(List<AdConfigInfo> response) {
                    // Stores each configured ad id in the slot for its ad type
                    for (int i = 0; i < response.size(); i++) {
                        switch (response.get(i).getAdType()) {
                            case 1:
                                ActionType.adIdType1 = response.get(i).getAdId();
                                break;
                            case 2:
                                ActionType.adIdType2 = response.get(i).getAdId();
                                break;
                            case 3:
                                ActionType.adIdType3 = response.get(i).getAdId();
                                break;
                            case 4:
                                ActionType.adIdType4 = response.get(i).getAdId();
                                break;
                            case 5:
                                ActionType.adIdType5 = response.get(i).getAdId();
                                break;
                            case 6:
                                ActionType.adIdType6 = response.get(i).getAdId();
                                break;
                            case 7:
                                ActionType.adIdType7 = response.get(i).getAdId();
                                break;
                            case 8:
                                ActionType.adIdType8 = response.get(i).getAdId();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    RewardLoader.this.loadUserInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadUserInfo();
        }
    }

    public final void loadUserInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sup", DeviceInfo.buildDeviceInfo(this.activity));
            AdApi.fetchUserInfoByMap(map, new SimpleCallback<UserInfo>() {
                @Override
                public void onStart() {
                    // AdApi.fetchUserInfoByMap calls onStart when the request completes, after
                    // the user is stored. Nothing is reported once clearCallback has run.
                    if (RewardLoader.this.callback != null) {
                        RewardLoader.this.callback.onFinish();
                    }
                }

                @Override
                public void onSuccess(UserInfo response) {
                    UserSession.getInstance().setUserInfo(response);
                    // A GoldModel is built only when play_ad exists, its play flag is 1 and it
                    // carries a gold entry. Otherwise only the session and Obvadex are updated.
                    if (!(response.getPlay_ad() == null || response.getPlay_ad().getPlay() != 1 || response.getPlay_ad().getGold() == null)) {
                        // Copies the seven gold fields one by one into a new GoldModel for the
                        // callback.
                        GoldModel goldModel = new GoldModel();
                        goldModel.setDesc(response.getPlay_ad().getGold().getDesc());
                        goldModel.setName(response.getPlay_ad().getGold().getName());
                        goldModel.setNum(response.getPlay_ad().getGold().getNum());
                        goldModel.setReceived(response.getPlay_ad().getGold().getReceived());
                        goldModel.setReq_id(response.getPlay_ad().getGold().getReq_id());
                        goldModel.setSub_id(response.getPlay_ad().getGold().getSub_id());
                        goldModel.setTheme_id(response.getPlay_ad().getGold().getTheme_id());
                        if (RewardLoader.this.callback != null) {
                            RewardLoader.this.callback.onGoldLoaded(goldModel);
                        }
                    }
                    // Runs on every success, after the new user is in UserSession and after any
                    // onGoldLoaded.
                    ObvadexHelper.updateUserField();
                }

                @Override
                public void onFailure(String msg) {
                    RewardLoader.this.notifyError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyError();
        }
    }

    /**
     * Does nothing once clearCallback has run.
     */
    public final void notifyError() {
        GoldCallback goldCallback = this.callback;
        if (goldCallback == null) {
            return;
        }
        goldCallback.onError();
    }

    public void clearCallback() {
        this.callback = null;
    }
}
