/*
 * Wraps two SignInApi requests built from the RetrofitClient singleton, composed through
 * RxSchedulers.ioMainTransformer, and relays BaseObserver events to a SimpleCallback.
 * fetchActionList forwards the ActionOneModel to onSuccess, and neither method reports failures to
 * the caller.
 */
package app.home.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.main.model.ActionOneModel;

import app.home.service.SignInApi;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

/**
 * Action 活动相关BO类
 */
public class ActionApi {

    public static void fetchActionList(SimpleCallback<ActionOneModel> callback) {
        // A new SignInApi service is created from the RetrofitClient singleton on every call.
        RetrofitClient.getInstance().create(SignInApi.class).loadActionList()
                .compose(RxSchedulers.<ActionOneModel>ioMainTransformer())
                .subscribe(new BaseObserver<ActionOneModel>(2) {
                    @Override
                    public void onSuccess(ActionOneModel model) {
                        callback.onSuccess(model);
                    }

                    // Failures are dropped, so a caller waiting for the action list gets no
                    // callback at all when the request fails.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * The response payload is ignored. The callback hears only onStart, and only when the observer
     * reports empty data.
     */
    public static void fetchHeartGold(String id, final SimpleCallback<Object> callback) {
        RetrofitClient.getInstance().create(SignInApi.class).drawHeart(id)
                .compose(RxSchedulers.<Object>ioMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object unused) {

                    }

                    @Override
                    public void onEmptyData() {
                        // super.onEmptyData runs first so BaseObserver's own empty handling
                        // happens before the caller is signalled.
                        super.onEmptyData();
                        callback.onStart();
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {

                    }
                });
    }
}
