/*
 * Phone login screen: the user enters a mobile number, requests a verification code and signs in
 * with it. Requesting a code calls UserApi.sendVerifyCode and starts a 60-second countdown that a
 * main-looper Handler drives with messages 1001 and 1002. The send button stays hidden while it
 * runs. Login posts the mobile, the code and device info to UserApi.register. On success the user
 * is stored in UserSession, "userinfo" is broadcast and the activity finishes with result 1003
 * carrying the user, which LoginActivity passes on.
 */
package com.platform.dai.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.entity.UserInfo;
import com.umeng.analytics.MobclickAgent;

import app.invite.DeviceInfo;
import app.invite.ToastHelper;
import app.network.SimpleCallback;
import app.user.UserSession;
import app.user.api.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 手机号登录
 *
 */
public class MobileUserLoginActivity extends BaseActivity implements View.OnClickListener {
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public TextView countdownView;
    public RelativeLayout loginLayout;
    public ImageView clearImage;
    public TextView tipView;
    /**
     * Counts down from 60. The handler puts it back to 60 when it reaches zero, so requestCode
     * doesn't reset it before sending 1001.
     */
    public int countdownSeconds = 60;
    // 1001 starts the resend countdown, 1002 ticks it once per second and resets it at zero
    public Handler countdownHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    sendCodeView.setVisibility(View.GONE);
                    countdownView.setVisibility(View.VISIBLE);
                    // Decrementing before the first tick means the label first reads "59s" one
                    // second after the send.
                    countdownSeconds--;
                    countdownHandler.sendEmptyMessageDelayed(1002, 1000);
                    break;
                case 1002:
                    if(countdownSeconds == 0){
                        sendCodeView.setVisibility(View.VISIBLE);
                        countdownView.setVisibility(View.GONE);
                        // Resetting here readies the next send; without it a new countdown would
                        // start from 0, go negative and never stop.
                        countdownSeconds = 60;
                    }else{
                        countdownView.setText(countdownSeconds + "s");
                        countdownSeconds--;
                        countdownHandler.sendEmptyMessageDelayed(1002, 1000);
                    }
                    break;
            }

        }
    };

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clearImage:
                phoneInput.setText("");
                codeInput.setText("");
                break;
            case R.id.sendCodeView:
                // Reachable only while no countdown runs, because message 1001 hides the send view
                // until the count hits zero.
                requestCode();
                break;
            case R.id.phoneLoginLayout:
                login();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_user_login);
        setStatusBarDarkMode(true);
        bindViews();
        hideTitle();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public final void requestCode() {
        // Only an exactly empty field is rejected; there is no format or length check on the
        // number.
        if(phoneInput.getText().toString().equals("")){
            ToastHelper toast = ToastHelper.create();
            toast.setLongText("请输入手机号");
            toast.show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneInput.getText().toString());
        // The request is fire-and-forget; the countdown starts even if sending the code fails.
        UserApi.sendVerifyCode(params);
        countdownHandler.sendEmptyMessage(1001);
    }

    public final void login() {
        if(phoneInput.getText().toString().equals("")){
            ToastHelper toast = ToastHelper.create();
            toast.setLongText("请输入手机号");
            toast.show();
            return;
        }else if(codeInput.getText().toString().equals("")){
            ToastHelper toast = ToastHelper.create();
            toast.setLongText("请输入验证码");
            toast.show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneInput.getText().toString());
        params.put("code", codeInput.getText().toString());
        // "sup" carries the device summary that DeviceInfo.buildBasicInfo builds, sent together
        // with the credentials.
        params.put("sup", DeviceInfo.buildBasicInfo());
        // Logs in through UserApi.register. The session is set before the "userinfo" broadcast,
        // and the result matches what LoginActivity reads for code 1003.
        UserApi.register(params, new SimpleCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo returnData) {
                MobclickAgent.onEvent(MobileUserLoginActivity.this, "shoujihaodenglu");
                UserSession.getInstance().setUserInfo(returnData);
                Intent intent =new Intent();
                intent.putExtra("userInfo",returnData);
                setResult(1003,intent);
                sendBroadcast(new Intent("userinfo"));
                finish();
            }

            // Failures are ignored: there is no toast, and the fields and countdown stay as they
            // are.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    public final void initViews() {
        clearImage = findViewById(R.id.clearImage);
        phoneInput =  findViewById(R.id.phoneInput);
        codeInput = findViewById(R.id.codeInput);
        sendCodeView = findViewById(R.id.sendCodeView);
        sendCodeView.setOnClickListener(this);
        tipView=findViewById(R.id.loginTipView);
        countdownView = findViewById(R.id.countdownView);
        // The login button uses the phoneLoginLayout id, which is the id that onClick matches to
        // call login.
        loginLayout = findViewById(R.id.phoneLoginLayout);
        loginLayout.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the bind screen. The button becomes clickable only when the latest
                // change inserted text into the code field and the trimmed phone field is
                // non-empty. Deleting text disables it.
                if(count==0||TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    loginLayout.setClickable(false);
                    loginLayout.setBackgroundResource(R.drawable.aeae_raidus);
                    tipView.setTextColor(Color.parseColor("#AEAEAE"));

                }else{
                    loginLayout.setClickable(true);
                    tipView.setTextColor(Color.parseColor("#FFFFFF"));
                    loginLayout.setBackgroundResource(R.drawable.button_background_raidus);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
