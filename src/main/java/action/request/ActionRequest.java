/*
 * Static entry points that fetch action data through ActionApiManager. Each request is composed
 * with RxSchedulers.ioMainTransformer and subscribed with a BaseObserver, which forwards results
 * to a SimpleCallback. In every method shown, onFailure is empty, so a failed request never
 * reaches the callback. Callers must therefore not wait on a callback for errors. Some methods
 * also call the callback's onStart when the response has no data, or after a success.
 */
package action.request;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.action.model.ActionEndModel;
import com.platform.dai.action.model.ActionEndsBean;
import com.platform.dai.action.model.ActionHundredBean;
import com.platform.dai.action.model.ActionLoadingModel;
import com.platform.dai.action.model.ActionResultModel;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import action.api.ActionApiManager;
import app.network.BaseObserver;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

import java.util.ArrayList;

public class ActionRequest {
    /**
     * Calls back only when the response carries a non-null ends list. A null list produces no
     * callback at all.
     */
    public static void loadEnds(final SimpleCallback<ArrayList<ActionEndsBean>> callback) {
        ActionApiManager.getInstance().getEnds()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ActionEndModel>(2) {
                    @Override
                    public void onSuccess(ActionEndModel data) {
                        if (data.getEnds() != null) {
                            callback.onSuccess(data.getEnds());
                        }
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * Same pattern as loadEnds: the callback runs only when the hundreds list in the response is
     * non-null.
     */
    public static void loadHundreds(final SimpleCallback<ArrayList<ActionHundredBean>> callback) {
        ActionApiManager.getInstance().getHundreds()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ActionLoadingModel>(2) {
                    @Override
                    public void onSuccess(ActionLoadingModel data) {
                        if (data.getHundreds() != null) {
                            callback.onSuccess(data.getHundreds());
                        }
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * Passes the whole result model straight to the callback, with no null check on its contents.
     */
    public static void loadResult(final String id, final SimpleCallback<ActionResultModel> callback) {
        ActionApiManager.getInstance().getResult(id).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ActionResultModel>(2) {
                    @Override
                    public void onSuccess(ActionResultModel data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * Same flow as loadResult, but built on the getDetail request, with no null check on the
     * model.
     */
    public static void loadDetail(String id, final SimpleCallback<ActionResultModel> callback) {
        ActionApiManager.getInstance().getDetail(id).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ActionResultModel>(2) {
                    @Override
                    public void onSuccess(ActionResultModel data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * An empty-data response runs the base handling first, then calls callback.onStart instead of
     * onSuccess.
     */
    public static void loadCount(String id, final SimpleCallback<Integer> callback) {
        ActionApiManager.getInstance().getCount(id).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onEmptyData() {
                        super.onEmptyData();
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * On success the callback gets onSuccess with the data, then onStart in that order. Empty data
     * only runs the base handling.
     */
    public static void loadGold(String id, final SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        ActionApiManager.getInstance().getGold(id).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>() {
                    @Override
                    public void onEmptyData() {
                        super.onEmptyData();
                    }

                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo data) {
                        callback.onSuccess(data);
                        callback.onStart();
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    /**
     * Only an empty-data response reaches the callback, through onStart; a response with data
     * calls nothing.
     */
    public static void submitAction(String id, final SimpleCallback<Object> callback) {
        ActionApiManager.getInstance().submit(id)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onEmptyData() {
                        super.onEmptyData();
                        callback.onStart();
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });
    }

}
