/*
 * Runs a reward video for a GoldModel and requests the matching gold reward while the video plays.
 * onShown starts submitGoldRequest, whose success stores the reward in goldInfo. onCompleted then
 * reads goldInfo to choose between opening AdInformationActivity and reporting onFinish, so the
 * outcome depends on whether the request answered before the video completed. A null model, a
 * failed video or a failed request ends in TaskCallback.onDismiss.
 */
package app.home.presenter;

import android.app.Activity;
import android.content.Intent;

import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.model.GoldModel;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.home.api.AdApi;
import app.main.callback.TaskCallback;
import app.network.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

public class GoldAdPresenter {
    public Activity activity;
    public TaskCallback callback;
    /**
     * Set only by a successful submitGoldRequest and never cleared in this class, so it carries
     * over to later showRewardAd calls on the same presenter.
     */
    public ZhuanZhuanGlodInfo goldInfo;

    public GoldAdPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void showRewardAd(final GoldModel goldModel) {
        if (goldModel == null) {
            dismissCallback();
            return;
        }
        // A one-element array lets the anonymous callback set the flag from inside onCompleted.
        final boolean[] rewarded = {false};
        AdVideoManager.showRewardVideo(this.activity, ActionType.adIdType4, new AdVideoCallback() {
            @Override
            public void onCompleted() {
                rewarded[0] = true;
                // With no reward info yet, because the request failed or is still pending, the
                // flow ends with onFinish instead of the info screen.
                if (GoldAdPresenter.this.goldInfo == null) {
                    if (GoldAdPresenter.this.callback == null) {
                        return;
                    }
                    GoldAdPresenter.this.callback.onFinish();
                    return;
                }
                // Forwards the reward info to AdInformationActivity with the ad position from
                // adIdType3 and glodtype 2009, then finishes the host activity.
                Intent intent = new Intent(GoldAdPresenter.this.activity, AdInformationActivity.class);
                intent.putExtra("adPosition", ActionType.adIdType3);
                intent.putExtra("glodtype", 2009);
                intent.putExtra("zhuanZhuanGlodInfo", GoldAdPresenter.this.goldInfo);
                GoldAdPresenter.this.activity.startActivity(intent);
                GoldAdPresenter.this.activity.finish();
            }

            @Override
            public void onShown() {
                // Requests the gold reward so it is ready once the video rewards
                GoldAdPresenter.this.submitGoldRequest(goldModel);
            }

            @Override
            public void onFailed() {
                GoldAdPresenter.this.dismissCallback();
            }

            @Override
            public void onDismissed() {
                super.onDismissed();
                // A video closed without its reward finishes the host activity.
                GoldAdPresenter.this.activity.finish();
            }
        });
    }

    /**
     * Reports the end of the flow through TaskCallback.onDismiss. Does nothing after clearCallback.
     */
    public final void dismissCallback() {
        TaskCallback taskCallback = this.callback;
        if (taskCallback == null) {
            return;
        }
        taskCallback.onDismiss();
    }

    /**
     * Sends the model as string fields. Numbers go through "" + value, so num 50 becomes "50", and
     * a null name becomes "null"; req_id is passed as it is.
     */
    public void submitGoldRequest(GoldModel goldModel) {
        try {
            Map map = new HashMap<>();
            map.put("num", "" + goldModel.getNum());
            map.put("req_id", goldModel.getReq_id());
            map.put("theme_id", "" + goldModel.getTheme_id());
            map.put("sub_id", "" + goldModel.getSub_id());
            map.put("name", "" + goldModel.getName());
            AdApi.fetchGoldReward(map, new SimpleCallback<ZhuanZhuanGlodInfo>() {
                @Override
                public void onSuccess(ZhuanZhuanGlodInfo response) {
                    GoldAdPresenter.this.goldInfo = response;
                }

                @Override
                public void onFailure(String msg) {
                    GoldAdPresenter.this.dismissCallback();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissCallback();
        }
    }
}
