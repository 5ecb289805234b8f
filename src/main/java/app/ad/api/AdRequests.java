package app.ad.api;

import android.app.Activity;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.AdOpenShowInfo;
import com.platform.dai.entity.AdRandInfo;

import app.invite.DeviceInfo;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;
import app.home.presenter.ProgressCounter;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrappers over AdService. Each call runs on the IO scheduler and delivers its result on the
 * main thread through ioMainTransformer.
 */
public class AdRequests {
    /**
     * Failures are swallowed, so the callback fires only on success and is never told about an
     * error.
     */
    public static void loadRandAd(final SimpleCallback<AdRandInfo> callback) {
        RetrofitClient.getInstance().create(AdService.class)
                .getRandAd()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<AdRandInfo>() {

                    @Override
                    public void onSuccess(AdRandInfo randInfo) {
                        callback.onSuccess(randInfo);
                    }

                    @Override
                    public void onFailure(HttpThrowable httpThrowable) {
                    }
                });
    }

    /**
     * The "sup" field carries the device JSON from DeviceInfo.buildDeviceInfo. That JSON is an
     * empty string if building it threw.
     */
    public static void loadOpenAd(Activity activity,final SimpleCallback<AdOpenShowInfo> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("sup", DeviceInfo.buildDeviceInfo(activity));
        loadOpenAdWithParams(params,callback);
    }

    public static void loadOpenAdWithParams(Map<String, String> params,final SimpleCallback<AdOpenShowInfo> callback) {
        RetrofitClient.getInstance().create(AdService.class)
                .postMagicDisplay(params)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<AdOpenShowInfo>() {

                    @Override
                    public void onSuccess(AdOpenShowInfo openShowInfo) {
                        // A null body is dropped without notice, so callers never receive null.
                        if (openShowInfo == null){
                            return;
                        }
                        callback.onSuccess(openShowInfo);
                    }

                    @Override
                    public void onFailure(HttpThrowable httpThrowable) {
                    }
                });
    }

    /**
     * The result is sent as the form field req_id.
     */
    public static void reportMagicCallback(String result) {
        RetrofitClient.getInstance().create(AdService.class)
                .postMagicCallback(result)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailure(HttpThrowable httpThrowable) {
                    }
                });
    }

    public static void reportVideoCallback() {
        RetrofitClient.getInstance().create(AdService.class)
                .postVideoCallback()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    // An empty response rolls the shared progress counter back by one. The read
                    // and the write happen back to back on the main thread.
                    @Override
                    public void onEmptyData() {
                        super.onEmptyData();
                        ProgressCounter.getInstance().setProgress(ProgressCounter.getInstance().getProgress() - 1);
                    }

                    @Override
                    public void onFailure(HttpThrowable httpThrowable) {
                    }
                });
    }
}
