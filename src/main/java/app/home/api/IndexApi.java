/*
 * Loads the home screen data: step summary, daily tasks, background skin and sign-in list. Each
 * method composes its request through RxSchedulers.ioMainTransformer and forwards the response to
 * SimpleCallback.onSuccess. The first three turn a failure into onFailure with a fixed message,
 * which HomePresenter passes to view.onError, while fetchSignIn drops failures. fetchSignIn takes
 * its service from ServiceLocator; the others use RetrofitClient's ApiService.
 */
package app.home.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.IndexBackGroundInfo;
import com.platform.dai.entity.IndexDayTaskInfo;
import com.platform.dai.main.model.IndexModel;
import com.platform.dai.main.model.SignInModel;

import app.home.service.ServiceLocator;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

import java.util.Map;

/**
 * 首页 BO类
 */
public class IndexApi {

    public static void fetchIndexStep(Map<String, String> map, final SimpleCallback<IndexModel> callback) {
        // HomePresenter.loadStep builds this map with "step" and "init_step", both as decimal
        // strings.
        RetrofitClient.getInstance().getApiService().getHomeV2(map)
                .compose(RxSchedulers.<IndexModel>ioMainTransformer())
                .subscribe(new BaseObserver<IndexModel>() {
                    @Override
                    public void onSuccess(IndexModel index) {
                        callback.onSuccess(index);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                        // The throwable is not passed on; callers only learn that the request
                        // failed.
                        callback.onFailure("出错啦");
                    }
                });
    }

    public static void fetchIndexDayTask(Map<String, String> map, final SimpleCallback<IndexDayTaskInfo> callback) {
        // HomePresenter.loadDayTasks sends the single entry "tab" = "home".
        RetrofitClient.getInstance().getApiService().getDisplayTask(map)
                .compose(RxSchedulers.<IndexDayTaskInfo>ioMainTransformer())
                .subscribe(new BaseObserver<IndexDayTaskInfo>() {
                    @Override
                    public void onSuccess(IndexDayTaskInfo indexDayTaskInfo) {
                        callback.onSuccess(indexDayTaskInfo);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                        callback.onFailure("出错啦");
                    }
                });
    }

    /**
     * 获取背景图
     */
    public static void fetchIndexBackground(final SimpleCallback<IndexBackGroundInfo> callback) {
        RetrofitClient.getInstance().getApiService().getSkin()
                .compose(RxSchedulers.<IndexBackGroundInfo>ioMainTransformer())
                .subscribe(new BaseObserver<IndexBackGroundInfo>(2) {
                    @Override
                    public void onSuccess(IndexBackGroundInfo backGroundInfo) {
                        callback.onSuccess(backGroundInfo);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                        callback.onFailure("出错啦");
                    }
                });
    }

    /**
     * 获取Sign-in数据
     */
    public static void fetchSignIn(final SimpleCallback<SignInModel> callback) {
        // Unlike the other methods here, the service comes from ServiceLocator rather than from
        // RetrofitClient.
        ServiceLocator.getSignInApi().loadSignInList()
                .compose(RxSchedulers.<SignInModel>ioMainTransformer())
                .subscribe(new BaseObserver<SignInModel>(2) {
                    @Override
                    public void onSuccess(SignInModel signInModel) {
                        callback.onSuccess(signInModel);
                    }

                    // A failure produces no callback, so a caller waiting for sign-in data gets
                    // nothing on error.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }
}
