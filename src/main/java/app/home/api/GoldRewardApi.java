/*
 * Sends the given map to the dongdongDraw endpoint and forwards the returned ZhuanZhuanGlodInfo to
 * the callback's onSuccess, composed through RxSchedulers.ioMainTransformer.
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
 * 金币奖励相关BO类
 */
public class GoldRewardApi {

    public static void fetchGoldTask(Map<String, String> map, SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        RetrofitClient.getInstance().getApiService().dongdongDraw(map)
                .compose(RxSchedulers.<ZhuanZhuanGlodInfo>ioMainTransformer())
                .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>(2) {
                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo glodInfo) {
                        callback.onSuccess(glodInfo);
                    }

                    // Failures are swallowed, so the callback hears nothing when the draw fails.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }
}
