/*
 * Static entry points that create a ChallengeApi proxy from the shared RetrofitClient for each
 * request, run the call on an IO thread and deliver on the main thread through ioMainTransformer.
 * Each turns BaseObserver callbacks into SimpleCallback calls. Joining reports acceptance through
 * onStart rather than onSuccess. Fetching entry info and the hint forwards only successful bodies
 * and drops failures, so those callers hear nothing when a request fails.
 */
package app.challenge.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.StandardApplyEightInfo;
import com.platform.dai.entity.StandardInfo;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

import java.util.Map;

public class ChallengeRepository {

    /**
     * 报名
     *
     * @param param 参数
     */
    public static void submitJoin(Map<String, String> param, final SimpleCallback callback) {
        // A new proxy is created on every call; nothing is cached in this class.
        RetrofitClient.getInstance()
                .create(ChallengeApi.class)
                .joinChallenge(param)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(HttpThrowable throwable) {
                        // Only the throwable's message text reaches the caller, so the caller
                        // cannot see the error type or code.
                        callback.onFailure(throwable.getMessage());
                    }

                    @Override
                    public void onCodeError() {
                        super.onCodeError();

                    }

                    // Only code 0 is a join; handleError has shown the server's message for others.
                    @Override
                    public void onResponse(BaseEntity<Object> value) {
                        // This method never invokes the callback's onSuccess, so callers put their
                        // handling of an accepted join in onStart.
                        if (value.getCode() == 0) {
                            callback.onStart();
                        }
                    }
                });

    }

    /**
     * 获取当前的信息
     *
     * @param param    参数
     * @param callback 回调
     */
    public static void fetchEntry(Map<String, String> param, final SimpleCallback<StandardInfo> callback) {

        RetrofitClient.getInstance()
                .create(ChallengeApi.class)
                .enterChallenge(param)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<StandardInfo>(false) {

                    @Override
                    public void onSuccess(StandardInfo basicInfo) {
                        callback.onSuccess(basicInfo);
                    }

                    // Failures are swallowed: the callback gets neither onFailure nor onSuccess
                    // when the entry request fails.
                    @Override
                    public void onFailure(HttpThrowable throwable) {

                    }
                });
    }

    /********************* 获取8000的回调 ********************/
    public static void fetchHint(final SimpleCallback<StandardApplyEightInfo> callback) {

        RetrofitClient.getInstance()
                .create(ChallengeApi.class)
                .fetchEightThousandHint()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<StandardApplyEightInfo>() {

                    @Override
                    public void onSuccess(StandardApplyEightInfo basicInfo) {
                        callback.onSuccess(basicInfo);

                    }

                    // As with fetchEntry, a failed hint request leaves the callback without any
                    // call.
                    @Override
                    public void onFailure(HttpThrowable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }


}
