/*
 * Lets the user type an invitation code and submit it to bind an inviter. Submit rejects an empty
 * field with a toast, records an analytics event and hides the keyboard. It then sends the code as
 * "invite_code" through UserApi.bindInviter without waiting for a result. The clear icon empties
 * the field. The screen stays open after a submit, and back simply finishes it.
 */
package com.platform.dai.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.user.UserSession;
import app.user.api.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 邀请码页面
 *
 */
public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener{
    public Button submitButton;
    public EditText codeInput;
    public ImageView clearImage;
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched against the stored views' ids, so initViews must have run before any
        // click arrives.
        if(v.getId() == submitButton.getId()){
            if(codeInput.getText().toString().equals("")){
                Toast.makeText(v.getContext(), "请填写邀请码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The analytics event is recorded only after the empty-field check passes, so rejected
            // taps are not counted.
            MobclickAgent.onEvent(this, "submit_1");
            hideKeyBoardOnContent();
            Map<String, String> params = new HashMap<String, String>();
            params.put("invite_code", codeInput.getText().toString());
            // No callback is passed, so this screen never learns whether the code was accepted.
            UserApi.bindInviter(params);
        }else if(v.getId() == clearImage.getId()){
            codeInput.setText("");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        setStatusBarDarkMode(true);
        bindViews();
        hideTitle();
        UserSession.getInstance().getUserInfo();

        initViews();
    }

    public void initViews(){
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        codeInput = findViewById(R.id.inviteCodeInput);
        clearImage = findViewById(R.id.inviteClearImage);
        clearImage.setOnClickListener(this);
    }
}
