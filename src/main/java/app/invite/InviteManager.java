/*
 * Keeps one shared InviteManager whose public fields hold reward and video settings, and sends two
 * requests through the Retrofit API service. submitInvite posts an inviter code and action id to
 * bindInviter. loadSignList fetches a sign-remind list and hands it to a SignListCallback. Both
 * requests are composed with RxSchedulers.ioMainTransformer, and their results arrive in
 * BaseObserver's onSuccess and onFailure.
 */
package app.invite;

import android.text.TextUtils;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.user.model.SignModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.user.sign.SignListCallback;
import app.util.DeviceInfo;

/**
 * Process-wide holder for the ad show settings, plus the invite and sign-list requests. All fields
 * are public, so they can be changed without going through the accessors.
 */
public class InviteManager {

    public static InviteManager instance;
    public String inviter;
    public int stageGold;
    public int status;
    public int luckGold;
    public int videoInterval;
    public int sportGold;
    public String actionId;

    public String getInviter() {
        return inviter;
    }

    public String getActionId() {
        return actionId;
    }

    public void setStageGold(int stageGold) {
        this.stageGold = stageGold;
    }

    public int getSportGold() {
        return sportGold;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVideoInterval() {
        // An unset interval of 0 reads as 8. Any other value, negative included, is returned as is.
        return videoInterval == 0 ? 8 : videoInterval;
    }

    public int getStatus() {
        return status;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public int getLuckGold() {
        return luckGold;
    }

    public void setVideoInterval(int videoInterval) {
        this.videoInterval = videoInterval;
    }

    public int getStageGold() {
        return stageGold;
    }

    /**
     * Creates the instance lazily on the first call, and later calls return that same object. If
     * the public instance field is set to null, the next call builds a new one.
     */
    public static InviteManager getInstance() {
        if (instance == null) {
            instance = new InviteManager();
        }
        return instance;
    }

    /**
     * The parameters shadow the inviter and actionId fields. This method takes its fallbacks from
     * DeviceInfo and never writes either field.
     */
    public void submitInvite(String inviter, String actionId) {
        try {
            Map<String, String> params = new HashMap<>();
            // A null or empty inviter falls back to the device's stored invite code.
            if (TextUtils.isEmpty(inviter)) {
                inviter = DeviceInfo.getInstance().getInviteCode();
            }
            // If neither source gives an inviter, no request is sent.
            if (TextUtils.isEmpty(inviter)) {
                return;
            }
            // actionId gets the same fallback, but it is still sent if the fallback is empty too.
            if (TextUtils.isEmpty(actionId)) {
                actionId = DeviceInfo.getInstance().getActionId();
            }
            params.put("inviter", inviter);
            params.put("actionId", actionId);
            RetrofitClient.getInstance().getApiService().bindInviter(params)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new BaseObserver<Object>(2) {

                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure(HttpThrowable e) {

                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while the request is built or subscribed are caught here;
            // they are printed and not rethrown.
            e.printStackTrace();
        }
    }

    public void setSportGold(int sportGold) {
        this.sportGold = sportGold;
    }

    /**
     * Sends type as the status parameter and, on success, passes the server's list to
     * callback.onSignListLoaded. On failure the callback is never called, so a caller waiting on
     * it gets no signal.
     */
    public void loadSignList(final String type, final SignListCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("status", type);
            RetrofitClient.getInstance().getApiService().getSignRemind(params)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new BaseObserver<List<SignModel>>(2) {

                        @Override
                        public void onSuccess(List<SignModel> list) {
                            // A null callback is allowed: the request still goes out and the
                            // result is dropped.
                            if (callback == null)
                                return;
                            callback.onSignListLoaded(list);
                        }

                        @Override
                        public void onFailure(HttpThrowable e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLuckGold(int luckGold) {
        this.luckGold = luckGold;
    }
}
