/*
 * Reaches WithdrawalHistoryActivity through the Js3JavaInterface it holds: on success it checks
 * the current user in UserSession, may reload that activity's web view, and sends the "userinfo"
 * broadcast from it; failures are ignored.
 */
package app.user.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.platform.dai.entity.UserInfo;
import com.platform.dai.user.ui.WithdrawalHistoryActivity;

import app.share.ShareCallback;
import app.user.UserSession;

/**
 * 已绑定微信时刷新页面，并广播用户信息变动
 */
public class WithdrawalRefreshCallback implements ShareCallback {
    public final WithdrawalHistoryActivity.Js3JavaInterface jsInterface;

    public WithdrawalRefreshCallback(WithdrawalHistoryActivity.Js3JavaInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onSuccess() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // A null user or an empty wechat value skips the reload only; the broadcast below still
        // goes out.
        if (userInfo != null &&  !TextUtils.isEmpty(userInfo.getWechat())) {
            jsInterface.withdrawalHistoryActivity.webView.reload();
        }
        //信息变动
        Intent intent = new Intent("userinfo");
        jsInterface.withdrawalHistoryActivity.sendBroadcast(intent);
    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
