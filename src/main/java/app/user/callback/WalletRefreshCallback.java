/*
 * Reaches WalletActivity through the Js3JavaInterface it holds: on success it reads the current
 * user from UserSession, may reload the activity's web view, and sends the "userinfo" broadcast
 * from that activity; onFailure does nothing.
 */
package app.user.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.platform.dai.entity.UserInfo;
import com.platform.dai.user.ui.WalletActivity;

import app.share.ShareCallback;
import app.user.UserSession;

/**
 * 已绑定微信时刷新页面，并广播用户信息变动
 */
public class WalletRefreshCallback implements ShareCallback {
    public final WalletActivity.Js3JavaInterface jsInterface;

    public WalletRefreshCallback(WalletActivity.Js3JavaInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onSuccess() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // With no user in memory the reload is skipped, but the broadcast below is still sent.
        if (userInfo != null &&  !TextUtils.isEmpty(userInfo.getWechat())) {
            jsInterface.walletActivity.webView.reload();
        }
        //信息变动
        Intent intent = new Intent("userinfo");
        jsInterface.walletActivity.sendBroadcast(intent);
    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
