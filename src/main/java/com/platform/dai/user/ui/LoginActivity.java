/*
 * Login chooser offering phone login and WeChat login. Phone login starts MobileUserLoginActivity
 * for a result and passes a 1003 result and its UserInfo on to this screen's own caller. WeChat
 * login hands this activity to BindHelper.loginWithWechat, and the ShareCallback methods here
 * receive the outcome. onSuccess reads the user from UserSession, broadcasts "userinfo" and also
 * finishes with 1003. A 1004 result clears the stored "wxuserinfo" preference and closes the
 * screen.
 */
package com.platform.dai.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.entity.UserInfo;

import app.stats.EventTracker;
import app.share.ShareCallback;
import app.share.BindHelper;
import app.user.UserSession;
import app.util.PreferenceCache;

/**
 * Description: 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ShareCallback {
    public RelativeLayout phoneLoginLayout;
    public RelativeLayout wechatLoginLayout;

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003: logged in with the phone number, 1004: phone binding was left
        if(resultCode==1003){
            // Only resultCode is checked, not requestCode. A 1003 result is expected to come with
            // an Intent; if its user extra is null, this screen stays open.
            UserInfo userInfo =(UserInfo) data.getSerializableExtra("userInfo");
            if(userInfo!=null){
                Intent intent =new Intent();
                intent.putExtra("userInfo", userInfo);
                setResult(1003, intent);
                finish();
            }
        }else if(resultCode==1004){
            // Empties the stored WeChat user info before closing, so the next start does not carry
            // it over.
            PreferenceCache.getInstance().putString("wxuserinfo","");
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phoneLoginLayout:
                EventTracker.recordEvent(this, "phone_login", "login");
                // 1003 is used as the request code, but onActivityResult acts on the result code
                // alone.
                startActivityForResult(new Intent(v.getContext(), MobileUserLoginActivity.class), 1003);
                break;
            case R.id.wechatLoginLayout:
                EventTracker.recordEvent(this, "wechat_login", "login");
                BindHelper.loginWithWechat(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarDarkMode(true);
        bindViews();
        hideTitle();
        initViews();
    }

    public final void initViews() {
        phoneLoginLayout = findViewById(R.id.phoneLoginLayout);
        phoneLoginLayout.setOnClickListener(this);
        wechatLoginLayout = findViewById(R.id.wechatLoginLayout);
        wechatLoginLayout.setOnClickListener(this);
    }

    @Override
    public void onSuccess() {
        // Takes the user from UserSession rather than from a parameter, so the WeChat flow must
        // store it there before calling back.
        UserInfo userInfo =UserSession.getInstance().getUserInfo();
        Intent intent =new Intent();
        intent.putExtra("userInfo", userInfo);
        // Mirrors the phone path: result 1003 with a "userInfo" extra, so the caller handles both
        // logins the same way.
        setResult(1003, intent);
        sendBroadcast(new Intent("userinfo"));
        finish();
    }

    /**
     * A WeChat failure shows nothing and leaves the chooser open.
     */
    @Override
    public void onFailure(String errorMsg) {

    }
}
