/*
 * Wraps four gold requests on RetrofitClient's ApiService: getSign, signMultiple, drawLottery and
 * reportZhuanzhuan. Each is composed through RxSchedulers.ioMainTransformer, and the three that
 * return ZhuanZhuanGlodInfo forward it to the callback's onSuccess. No method reports failures to
 * the callback. submitGoldLog signals only onStart, from onComplete, and fetchLotteryGold also
 * calls onStart on a code error; GoldMultiplierApi chooses between fetchGoldBase and
 * fetchGoldExtra.
 */
package app.home.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

import java.util.Map;

/**
 * 金币相关BO类
 */
public class GoldApi {


    public static void fetchGoldBase(final SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        // No parameters are sent; GoldMultiplierApi takes this path when the multiplier is 0.
        RetrofitClient.getInstance().getApiService().getSign()
                .compose(RxSchedulers.<ZhuanZhuanGlodInfo>ioMainTransformer())
                .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>(false) {
                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo glodInfo) {
                        callback.onSuccess(glodInfo);
                    }

                    // Errors are dropped, so the caller gets no callback when the request fails.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * 提交金币记录
     */
    public static void submitGoldLog(Map<String, String> map, final SimpleCallback callback) {
        // The callback is a raw SimpleCallback; only onStart is ever called, so its type argument
        // does not matter.
        RetrofitClient.getInstance().getApiService().reportZhuanzhuan(map)
                .compose(RxSchedulers.<Object>ioMainTransformer())
                .subscribe(new BaseObserver<Object>(2) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The response body is discarded, so onStart says that the observer
                        // completed, not what the server answered.
                        callback.onStart();
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                });
    }

    public static void fetchGoldExtra(Map<String, String> map, final SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        // The map carries the multiplier; GoldMultiplierApi builds it with the single key "mul".
        RetrofitClient.getInstance().getApiService().signMultiple(map)
                .compose(RxSchedulers.<ZhuanZhuanGlodInfo>ioMainTransformer())
                .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>(2) {
                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo glodInfo) {
                        callback.onSuccess(glodInfo);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }


    public static void fetchLotteryGold(final Map<String, String> map, final SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        RetrofitClient.getInstance().getApiService().drawLottery(map)
                .compose(RxSchedulers.<ZhuanZhuanGlodInfo>ioMainTransformer())
                .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>(2) {
                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo glodInfo) {
                        callback.onSuccess(glodInfo);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {

                    }

                    @Override
                    public void onCodeError() {
                        super.onCodeError();
                        // Only this method null-checks the callback, so a caller may pass null
                        // when it does not need the code-error signal.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
    }
}
