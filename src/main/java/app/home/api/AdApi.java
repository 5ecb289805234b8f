/*
 * Sends ad and gold requests through RetrofitClient's ApiService and maps BaseObserver events onto
 * SimpleCallback. The three fetch methods forward the response to onSuccess and report failure as
 * onFailure with one fixed message. Each of them reuses onStart as a later signal rather than a
 * start: from onComplete for ad configs and user info, from onCodeError for the gold reward.
 * reportAdShow has no callback; it stores the server's ad-show values in InviteManager and
 * PreferenceCache, where HomePresenter reads the stage and luck gold flags.
 */
package app.home.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.AdConfigInfo;
import com.platform.dai.entity.AdShowInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import app.invite.InviteManager;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;
import app.util.PreferenceCache;

import java.util.List;
import java.util.Map;

/**
 * 广告相关BO类
 */
public class AdApi {

    public static void fetchAdConfigs(SimpleCallback<List<AdConfigInfo>> callback) {
        RetrofitClient.getInstance().getApiService().getAdConfig()
                .compose(RxSchedulers.<List<AdConfigInfo>>ioMainTransformer())
                .subscribe(new BaseObserver<List<AdConfigInfo>>() {
                    @Override
                    public void onSuccess(List<AdConfigInfo> adConfigInfoList) {
                        // A null or empty list is neither forwarded nor reported as a failure; the
                        // caller then hears only the onStart from onComplete below.
                        if (adConfigInfoList != null && adConfigInfoList.size() != 0) {
                            callback.onSuccess(adConfigInfoList);
                        }
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                        // The throwable's detail is not passed on; every failure reaches the
                        // caller as the same fixed message.
                        callback.onFailure("出错啦");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onStart is called from onComplete, after the success branch has run, so
                        // callers can treat it as the end of the request.
                        callback.onStart();
                    }
                });
    }

    /**
     * 发起金币领取请求
     */
    public static void fetchGoldReward(Map<String, String> map, final SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        RetrofitClient.getInstance().getApiService().consumeGold(map)
                .compose(RxSchedulers.<ZhuanZhuanGlodInfo>ioMainTransformer())
                .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>(false) {
                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo glodInfo) {
                        callback.onSuccess(glodInfo);
                    }

                    @Override
                    public void onComplete() {
                        // This override only calls super, so completion never reaches the callback
                        // here, unlike fetchAdConfigs and fetchUserInfoByMap.
                        super.onComplete();
                    }

                    @Override
                    public void onCodeError() {
                        super.onCodeError();
                        // Here onStart reports a code error from BaseObserver, not the start of
                        // the request; HomePresenter.loadGold depends on that meaning.
                        callback.onStart();
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                        callback.onFailure("出错啦");
                    }
                });
    }

    public static void fetchUserInfoByMap(Map<String, String> map, final SimpleCallback<UserInfo> callback) {
        // The map goes to the register endpoint as given, and the returned UserInfo is forwarded
        // unchanged.
        RetrofitClient.getInstance().getApiService().register(map)
                .compose(RxSchedulers.<UserInfo>ioMainTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        callback.onSuccess(userInfo);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onStart();
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                        callback.onFailure("出错啦");
                    }
                });
    }

    /**
     * 上报广告展示，并保存返回的配置
     */
    public static void reportAdShow() {
        // HomePresenter reads the stage and luck gold flags to decide whether a reward video comes
        // before gold. A null body leaves the stored values unchanged.
        RetrofitClient.getInstance().getApiService().onAdShow()
                .compose(RxSchedulers.<AdShowInfo>ioMainTransformer())
                .subscribe(new BaseObserver<AdShowInfo>(false) {
                    @Override
                    public void onSuccess(AdShowInfo adShowInfo) {
                        if (adShowInfo == null) return;
                        InviteManager.getInstance().setStatus(adShowInfo.getStatus());
                        // The daemon value goes to PreferenceCache under the key "Daemon", while
                        // every other value goes to InviteManager, so readers must look in the
                        // matching store.
                        PreferenceCache.getInstance().putInt("Daemon", adShowInfo.getDaemon());
                        InviteManager.getInstance().setLuckGold(adShowInfo.getLuckGold());
                        InviteManager.getInstance().setSportGold(adShowInfo.getSportGold());
                        InviteManager.getInstance().setStageGold(adShowInfo.getStageGold());
                        InviteManager.getInstance().setVideoInterval(adShowInfo.getVideoInterval());
                    }

                    // A failed report leaves every stored flag at its previous value.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }
}
