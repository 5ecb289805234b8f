/*
 * Handles callbacks from the push SDK's intent service. When the SDK delivers a client id, the id
 * is posted to the server as the "cid" parameter. Each transmitted message is acknowledged back to
 * the SDK with its task id, message id and a fixed feedback code. The upload goes through the
 * Retrofit API service using the io-to-main scheduler transformer. Both its success and its
 * failure results are ignored, and the other callbacks have empty bodies.
 */
package com.platform.dai.servicess;

import android.content.Context;

import com.galnelor.run.network.HttpThrowable;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 通过定制此类，开发者可以自行管理消息
 */
public class MyIntentService  extends GTIntentService {

    /**
     * Sends a single-entry map holding the id; a failed upload is dropped here without a retry.
     */
    public void uploadClientId(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid",cid);
        RetrofitClient.getInstance()
                .getApiService()
                .sendCid(params)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onFailure(HttpThrowable error) {

                    }

                    @Override
                    public void onSuccess(Object returnData) {

                    }
                });
    }


    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Each client id the SDK reports is uploaded as it arrives, with no check against an
        // earlier id.
        uploadClientId(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        msg.getPayload();
        // The acknowledgement uses only the ids read above; the payload plays no part in it.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

}
