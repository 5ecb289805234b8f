/*
 * Receives the WeChat SDK's callbacks: every intent that reaches the activity, at creation or when
 * it is reused, goes to an IWXAPI built with the channel's app id, which then calls onReq or
 * onResp here. Only sign-in responses are passed on, and any response closes the screen.
 */
package com.platform.dai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.invite.ChannelUtil;
import app.share.BindHelper;

/**
 * WeChat returns here after a sign-in or share. Sign-in answers go to BindHelper; the screen
 * closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate, and onNewIntent uses it, so onCreate must have run first.
     */
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ChannelUtil.getAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads do not see the
        // one the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            BindHelper.onAuthResult((SendAuth.Resp) resp);
        }
        // Runs for every response type, so a share result also closes the screen without being
        // passed on.
        finish();
    }
}
