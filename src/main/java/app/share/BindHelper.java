/*
 * Runs WeChat authorization through two static fields that hold the one outstanding request.
 * requestAuth stores the callback and whether the request is a login, and onAuthResult reads and
 * clears the callback when the answer is passed on. A successful answer's code is posted to
 * wxLogin or bindWx, and the returned user replaces the session's user. A second request before
 * the first answer overwrites the first callback, so only the latest caller hears back.
 */
package app.share;

import com.galnelor.run.base.MyApplication;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.invite.ChannelUtil;
import app.network.ApiService;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.user.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with WeChat or binds WeChat to the signed-in user. WeChat is asked for an auth code,
 * WXEntryActivity hands its answer to onAuthResult, and the code is traded with the server for the
 * user, who is stored in UserSession before the callback hears onSuccess.
 */
public class BindHelper {
    /** Waits for WeChat's answer to the last request. */
    public static ShareCallback pendingCallback;
    /**
     * Chooses wxLogin over bindWx when the answer arrives; it is not cleared after use, but every
     * request sets it.
     */
    public static boolean pendingLogin;

    /** type goes to WeChat as the request's state and comes back with the answer. */
    public static void bind(int type, ShareCallback callback) {
        requestAuth(String.valueOf(type), false, callback);
    }

    public static void loginWithWechat(ShareCallback callback) {
        requestAuth("login", true, callback);
    }

    public static void requestAuth(String state, boolean login, ShareCallback callback) {
        pendingCallback = callback;
        pendingLogin = login;
        // The API object is created and registered with the channel's app id on every request.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), ChannelUtil.getAppId(), true);
        api.registerApp(ChannelUtil.getAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        // sendReq fails when WeChat is not installed.
        if (!api.sendReq(req)) {
            // The callback is cleared so that a later stray answer finds none, and the failure is
            // reported at once.
            pendingCallback = null;
            callback.onFailure("请先安装微信");
        }
    }

    public static void onAuthResult(SendAuth.Resp resp) {
        final ShareCallback callback = pendingCallback;
        // The callback is cleared before any other work, so each request is answered at most once.
        pendingCallback = null;
        // An answer that no request of this process waits for is dropped.
        if (callback == null) {
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // A user cancel and other errors map to different messages, and no server call is
            // made.
            callback.onFailure(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消" : "微信授权失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", resp.code);
        ApiService service = RetrofitClient.getInstance().getApiService();
        (pendingLogin ? service.wxLogin(params) : service.bindWx(params))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The session is updated before the caller hears success, so the caller
                        // can read the new user right away.
                        UserSession.getInstance().setUserInfo(userInfo);
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(HttpThrowable e) {
                        // Server and network errors arrive as an HttpThrowable, whose message is
                        // passed to the caller.
                        callback.onFailure(e.getMessage());
                    }
                });
    }
}
