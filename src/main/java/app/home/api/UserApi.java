/*
 * Two user requests on RetrofitClient's ApiService. fetchUserInfo forwards the UserInfomation from
 * getUserInfo to onSuccess, and reportUserData sends its params to reportRun with no callback.
 * Both ignore failures.
 */
package app.home.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.UserInfomation;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

import java.util.Map;

/**
 * 用户相关 Api 接口请求类
 */
public class UserApi {

    public static void fetchUserInfo(SimpleCallback<UserInfomation> callback) {
        RetrofitClient.getInstance().getApiService().getUserInfo()
                .compose(RxSchedulers.<UserInfomation>ioMainTransformer())
                .subscribe(new BaseObserver<UserInfomation>(2) {
                    @Override
                    public void onSuccess(UserInfomation userInfomation) {
                        callback.onSuccess(userInfomation);
                    }

                    // On failure the callback is never called, so callers get no result and no
                    // error.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * 上报用户数据，不处理返回结果
     *
     * @param params 参数
     */
    public static void reportUserData(Map<String, String> params) {
        // The request is sent and forgotten: both observer methods are empty, so the result and
        // any error are discarded.
        RetrofitClient.getInstance().getApiService()
                .reportRun(params)
                .compose(RxSchedulers.<Object>ioMainTransformer())
                .subscribe(new BaseObserver<Object>(2) {
                    @Override
                    public void onFailure(HttpThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
    }
}
