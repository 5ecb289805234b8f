/*
 * Shows the user's avatar, name, phone and WeChat binding state and invite code. The data comes
 * from UserApi.fetchUserInfo, is stored in userInfo and is painted by refreshUserInfoViews.
 * onCreate runs initViews before loadUserInfo because the fetch callback writes into those views.
 * Tapping a binding row starts a bind only while the row shows the unbound label. A finished bind
 * comes back through onSuccess (from BindHelper) or through onActivityResult with result code 1003
 * (from BindMobileActivity), and both paths refetch so the labels update.
 */
package com.platform.dai.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.image.view.CircleImageView;
import com.platform.dai.R;
import com.platform.dai.entity.UserInfomation;
import com.umeng.analytics.MobclickAgent;

import app.network.SimpleCallback;
import app.share.BindHelper;
import app.share.ShareCallback;
import app.invite.ToastHelper;
import app.home.api.UserApi;

/**
 * Implements ShareCallback so that BindHelper.bind can report its result straight back to this
 * screen through onSuccess and onFailure.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, ShareCallback {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView phoneBindView;
    public TextView wechatBindView;
    public TextView inviteCodeView;
    /**
     * Holds the last profile received from the server. It is null until the first fetch succeeds,
     * and refreshUserInfoViews checks for that before reading it.
     */
    public UserInfomation userInfo;
    public RelativeLayout headLayout;
    public RelativeLayout nameLayout;
    public TextView tipView;

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refetch depends only on the result code 1003, whichever request returned it.
        if (resultCode == 1003) {
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat_bind: // 微信
                MobclickAgent.onEvent(UserInfoActivity.this, "wechat_bind_1");
                // The row's own text acts as the bound flag. refreshUserInfoViews writes the
                // unbound label only when getWechat() is not "1", so a tap on a bound account does
                // nothing beyond the analytics event.
                if (wechatBindView.getText().equals("点击绑定")) {
                    // Passes this activity as the callback, so success lands in onSuccess below
                    // and failure in onFailure.
                    BindHelper.bind(4, this);
                }
                break;
            case R.id.tv_phone_bind://手机号
                MobclickAgent.onEvent(UserInfoActivity.this, "phone_bind_1");
                if (phoneBindView.getText().equals("点击绑定")) {
                    // Started for a result so that onActivityResult can refetch the profile once
                    // the binding screen closes.
                    startActivityForResult(new Intent(UserInfoActivity.this, BindMobileActivity.class), 1003);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setStatusBarDarkMode(true);
        // bindViews belongs to BaseActivity. initViews must run before loadUserInfo so that the
        // fetch callback finds the views assigned.
        bindViews();
        initViews();
        loadUserInfo();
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
    public void onSuccess() {
        // Sends the "userinfo" broadcast so registered receivers learn the profile changed, then
        // refetches so this screen shows the new binding state.
        sendBroadcast(new Intent("userinfo"));
        loadUserInfo();
    }

    @Override
    public void onFailure(String errorMsg) {
        // Shows the error text passed back by the bind attempt as a long toast.
        ToastHelper toast = ToastHelper.create();
        toast.setLongText(errorMsg);
        toast.show();
    }


    public void initViews() {
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_nickname);
        phoneBindView = findViewById(R.id.tv_phone_bind);
        wechatBindView = findViewById(R.id.tv_wechat_bind);
        headLayout = findViewById(R.id.rl_photo);
        nameLayout = findViewById(R.id.rv_name);
        // Clicks on these two layouts reach onClick, but their ids have no case there, so they
        // fall to the default branch.
        nameLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        tipView = findViewById(R.id.tv_tip);
        inviteCodeView = findViewById(R.id.tv_invite_code);
        wechatBindView.setOnClickListener(this);
        phoneBindView.setOnClickListener(this);
    }

    public void loadUserInfo() {
        // Runs asynchronously. On success the callback stores the data and repaints. On failure
        // nothing changes, so the screen keeps whatever it showed before.
        UserApi.fetchUserInfo(new SimpleCallback<UserInfomation>() {
            @Override
            public void onSuccess(UserInfomation data) {
                userInfo =data;
                //服务段数据
                refreshUserInfoViews();
            }

            @Override
            public void onFailure(String message) {

            }

        });
    }

    public void refreshUserInfoViews() {
        // Covers the time before the first successful fetch, when there is nothing to draw.
        if (userInfo==null){
            return;
        }
        if (userInfo.getHead_img()!= null) {
            com.bumptech.glide.Glide.with(this).load(userInfo.getHead_img()).into(avatarView);
        }
        nameView.setText(userInfo.getName());

        // "1" marks a bound mobile. Any other value sets the unbound label, which is the exact
        // text onClick tests before opening BindMobileActivity, in the deep-blue color.
        if (userInfo.getMobile().equals("1")) {
            phoneBindView.setText("已绑定");
            phoneBindView.setTextColor(Color.parseColor("#AEAEAE"));

        } else {
            phoneBindView.setText("点击绑定");
            phoneBindView.setTextColor(getResources().getColor(R.color.blue_deep));
        }

        // Same rule for WeChat: "1" shows the grey bound label, and anything else re-enables the
        // tap path in onClick.
        if (userInfo.getWechat().equals("1")) {
            wechatBindView.setText("已绑定");
            wechatBindView.setTextColor(Color.parseColor("#AEAEAE"));


        } else {
            wechatBindView.setText("点击绑定");
            wechatBindView.setTextColor(getResources().getColor(R.color.blue_deep));

        }
        inviteCodeView.setText(userInfo.getInv_code());
    }
}
