/*
 * Wraps user-related requests from RetrofitClient's API service. Each request goes through
 * RxSchedulers' ioMainTransformer and is handled by an anonymous BaseObserver. Results reach the
 * caller through a SimpleCallback, or as a toast for the verify code and inviter binding. Only
 * login passes failures to its callback; the other callbacks hear only of success.
 */
package app.user.api;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.AcheIconInfo;
import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.UserTotalGold;

import app.invite.ToastHelper;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;

import java.util.Map;

public class UserApi {

    /**
     * The callback hears of success and of a failed request; a refusal by the server is shown by
     * BaseObserver and reaches the callback not at all.
     */
    public static void login(Map<String, String> requestBody, final SimpleCallback<UserInfo> callback) {
        // Sends the login map to the bindMobile endpoint and hands the resulting UserInfo to the
        // callback; nothing here stores it in UserSession.
        RetrofitClient.getInstance().getApiService().bindMobile(requestBody).compose(RxSchedulers.<UserInfo>ioMainTransformer()).subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                callback.onSuccess(userInfo);
            }

            @Override
            public void onFailure(HttpThrowable e) {
                // The callback gets only the throwable's message string.
                callback.onFailure(e.getMessage());
            }
        });
    }

    public static void sendVerifyCode(Map<String, String> requestBody) {
        RetrofitClient.getInstance().getApiService().verifyMobile(requestBody).compose(RxSchedulers.<Object>ioMainTransformer()).subscribe(new BaseObserver<Object>(2) {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(HttpThrowable e) {

            }

            // The success toast is shown from onComplete, not from onSuccess.
            @Override
            public void onComplete() {
                super.onComplete();
                ToastHelper toastHelper = ToastHelper.create();
                toastHelper.setLongText("验证码发送成功");
                toastHelper.show();
            }
        });
    }

    public static void bindInviter(Map<String, String> requestBody) {
        // bindInviter reports nothing to the caller; its only output is the toast shown in
        // onResponse.
        RetrofitClient.getInstance().getApiService().bindInviter(requestBody).compose(RxSchedulers.<Object>ioMainTransformer()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            // The server's own message is shown only when the response code is 0; any other code
            // shows nothing from here.
            @Override
            public void onResponse(BaseEntity<Object> baseEntity) {
                super.onResponse(baseEntity);
                if (baseEntity != null) {
                    if (baseEntity.getCode() == 0) {
                        ToastHelper toastHelper = ToastHelper.create();
                        toastHelper.setLongText(baseEntity.getMsg());
                        toastHelper.show();
                    }
                }
            }

            @Override
            public void onFailure(HttpThrowable e) {

            }

        });
    }

    /**
     * Unlike login, the callback hears only of success, and onFailure does nothing.
     */
    public static void register(Map<String, String> requestBody, final SimpleCallback<UserInfo> callback) {
        RetrofitClient.getInstance().getApiService().register(requestBody).compose(RxSchedulers.<UserInfo>ioMainTransformer()).subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                callback.onSuccess(userInfo);
            }

            @Override
            public void onFailure(HttpThrowable e) {

            }
        });
    }

    public static void fetchAcheIcon(final SimpleCallback<AcheIconInfo> callback) {

        // getAcheReady's result goes straight to the callback; a failed request leaves the
        // callback uncalled.
        RetrofitClient.getInstance().getApiService().getAcheReady().compose(RxSchedulers.<AcheIconInfo>ioMainTransformer()).subscribe(new BaseObserver<AcheIconInfo>(2) {
            @Override
            public void onSuccess(AcheIconInfo acheIconInfo) {
                callback.onSuccess(acheIconInfo);
            }

            @Override
            public void onFailure(HttpThrowable e) {

            }
        });
    }

    public static void fetchTotalGold(final SimpleCallback<UserTotalGold> callback) {
        // As with fetchAcheIcon, a failed request never reaches the callback.
        RetrofitClient.getInstance().getApiService().getGoldQuery().compose(RxSchedulers.<UserTotalGold>ioMainTransformer()).subscribe(new BaseObserver<UserTotalGold>(2) {
            @Override
            public void onSuccess(UserTotalGold userTotalGold) {
                callback.onSuccess(userTotalGold);
            }

            @Override
            public void onFailure(HttpThrowable e) {

            }
        });
    }
}
