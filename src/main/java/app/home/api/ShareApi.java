/*
 * Runs share requests and the share gold draw. shareActivement routes on the action id: any id
 * other than "0" is sent under "id" to shareActivementWithParams, and "0" goes to shareTimeLine.
 * Both forward their response to the caller's onSuccess as a plain Object. Failures are dropped at
 * every level. fetchShareGold forwards its gold result and also calls onStart from onComplete.
 */
package app.home.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.ActivementShareInfo;
import com.platform.dai.entity.TimeLineShareInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享相关BO类
 */
public class ShareApi {

    public static void shareActivement(String actionId, SimpleCallback<Object> callback) {
        // actionId must not be null, since equals is called on it; for example "12" sends {"id":
        // "12"} and "0" requests the timeline share.
        if (!actionId.equals("0")) {
            //执行分享
            Map<String, String> map = new HashMap<>();
            map.put("id", actionId);
            shareActivementWithParams(map, new SimpleCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // The caller receives an ActivementShareInfo typed as Object and never hears
                    // about failures.
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(String error) {

                }
            });
        } else {
            shareTimeLine(new SimpleCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // On this branch the Object is a TimeLineShareInfo, so a caller that casts
                    // must check which branch ran.
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }
    }

    public static void shareActivementWithParams(Map<String, String> params, final SimpleCallback<Object> callback) {
        RetrofitClient.getInstance().getApiService().shareAchievement(params)
                .compose(RxSchedulers.<ActivementShareInfo>ioMainTransformer())
                .subscribe(new BaseObserver<ActivementShareInfo>() {
                    @Override
                    public void onSuccess(ActivementShareInfo shareInfo) {
                        // The response is widened to Object here, which lets both share paths feed
                        // the same callback type.
                        callback.onSuccess(shareInfo);
                    }

                    // Failures do not reach the callback.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    public static void shareTimeLine(final SimpleCallback<Object> callback) {
        RetrofitClient.getInstance().getApiService().getTimelineShare()
                .compose(RxSchedulers.<TimeLineShareInfo>ioMainTransformer())
                .subscribe(new BaseObserver<TimeLineShareInfo>() {
                    @Override
                    public void onSuccess(TimeLineShareInfo shareInfo) {
                        // The TimeLineShareInfo is passed on as Object; errors are dropped below.
                        callback.onSuccess(shareInfo);
                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }

    public static void fetchShareGold(Map<String, String> map, final SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        RetrofitClient.getInstance().getApiService().achievementDraw(map)
                .compose(RxSchedulers.<ZhuanZhuanGlodInfo>ioMainTransformer())
                .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>() {
                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo glodInfo) {
                        callback.onSuccess(glodInfo);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onStart arrives from onComplete, after any onSuccess, so callers can use
                        // it as the end of the draw.
                        callback.onStart();
                    }

                    // Failures do not reach the callback, so onStart is the only other signal a
                    // caller can see.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }
                });
    }
}
