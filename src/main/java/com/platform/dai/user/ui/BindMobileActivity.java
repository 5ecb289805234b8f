/*
 * Screen where the user binds a phone number by entering it together with a verification code.
 * Tapping send requests a code and starts a 60-second countdown, which a Handler on the main
 * looper drives with messages 1001 and 1002. The bind button becomes clickable through a watcher
 * on the code field. A successful UserApi.login stores the returned UserInfo in UserSession,
 * broadcasts "userinfo" and finishes with result 1003, carrying the user. Backing out finishes
 * with result 1004. initViews must run before any click or handler message, because both read the
 * view fields.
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
import android.widget.Toast;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.entity.UserInfo;
import com.umeng.analytics.MobclickAgent;

import app.invite.ToastHelper;
import app.network.SimpleCallback;
import app.user.UserSession;
import app.user.api.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:  绑定手机
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener{
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public TextView countdownView;
    public ImageView clearImage;
    public RelativeLayout bindLayout;
    /**
     * Seconds left before the send button returns. onClick sets it back to 60 on each send, and
     * the handler counts it down.
     */
    public int countdownSeconds = 60;
    public TextView tipView;


    // 1001 starts the resend countdown, 1002 ticks it once per second
    public Handler countdownHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // First step: swaps the send button for the countdown label, spends one second and
                // schedules the per-second tick. A send at 60 therefore first shows "59s" one
                // second later.
                case 1001:
                    sendCodeView.setVisibility(View.GONE);
                    countdownView.setVisibility(View.VISIBLE);
                    countdownSeconds--;
                    countdownHandler.sendEmptyMessageDelayed(1002, 1000);
                    break;
                case 1002:
                    // At zero no further tick is scheduled, which ends the loop. Starting from 60,
                    // the label shows 59s down to 1s first. The counter stays at 0 here until the
                    // next send resets it.
                    if(countdownSeconds == 0){
                        sendCodeView.setVisibility(View.VISIBLE);
                        countdownView.setVisibility(View.GONE);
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
        // LoginActivity takes result 1004 as leaving the binding step; it clears its stored
        // "wxuserinfo" preference and closes.
        setResult(1004,new Intent());
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clearImage:
                // Clears both fields, so the user has to enter the number and the code again.
                phoneInput.setText("");
                codeInput.setText("");
                break;
            case R.id.sendCodeView:
                // Only an exactly empty string is rejected; a number made of spaces is still sent.
                if(phoneInput.getText().toString().equals("")){
                    Toast.makeText(v.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else{
                    // The counter must be back at 60 before 1001 is handled. Otherwise a second
                    // send would start from 0, and 1001 would drive it to -1 so it never hits
                    // zero.
                    countdownSeconds = 60;
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phoneInput.getText().toString());
                    // The request is not awaited, so the countdown starts whether or not the code
                    // was actually sent.
                    UserApi.sendVerifyCode(params);
                    countdownHandler.sendEmptyMessage(1001);
                }
                break;
            case R.id.bindLayout:
                MobclickAgent.onEvent(this, "phone_bind_2");
                bindMobile();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews and initViews look up their views.
        setContentView(R.layout.activity_bindmobile);
        bindViews();
        hideTitle();
        initViews();
    }

    public final void initViews() {
        phoneInput =  findViewById(R.id.phoneInput);
        codeInput = findViewById(R.id.codeInput);
        sendCodeView = findViewById(R.id.sendCodeView);
        sendCodeView.setOnClickListener(this);
        countdownView = findViewById(R.id.countdownView);
        bindLayout = findViewById(R.id.bindLayout);
        bindLayout.setOnClickListener(this);
        clearImage = findViewById(R.id.clearImage);
        clearImage.setOnClickListener(this);
        tipView = findViewById(R.id.tipView);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this change inserted. The button is enabled
                // only when the change inserted text and the trimmed phone field is non-empty.
                // Edits to the phone field alone don't re-run this check.
                if(count==0|| TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    bindLayout.setClickable(false);
                    bindLayout.setBackgroundResource(R.drawable.aeae_raidus);
                    tipView.setTextColor(Color.parseColor("#AEAEAE"));
                }else{
                    bindLayout.setClickable(true);
                    tipView.setTextColor(Color.parseColor("#FFFFFF"));
                    bindLayout.setBackgroundResource(R.drawable.button_background_raidus);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 绑定手机
     */
    public void bindMobile(){
        // The same checks as the send path: only exactly empty strings stop the request, with a
        // toast for each field.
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
        try{
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneInput.getText().toString());
            params.put("code", codeInput.getText().toString());
            // Binding goes through UserApi.login with the mobile and code. The session is updated
            // before "userinfo" is broadcast, so the session already holds the new user when the
            // broadcast goes out.
            UserApi.login(params, new SimpleCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo returnData) {
                    MobclickAgent.onEvent(BindMobileActivity.this, "bangdingshouji");
                    UserSession.getInstance().setUserInfo(returnData);
                    Intent intent =new Intent();
                    intent.putExtra("userInfo",returnData);
                    // LoginActivity.onActivityResult reads back this result: code 1003 with a
                    // "userInfo" extra.
                    setResult(1003,intent);
                    sendBroadcast(new Intent("userinfo"));
                    finish();
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastHelper toast = ToastHelper.create();
                    // Shows the server's error text; the screen stays open so the user can retry.
                    toast.setLongText(errorMsg);
                    toast.show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
