/*
 * Drives the home screen: each load method calls an IndexApi or AdApi request and relays its
 * result to the IndexCallback view, whose calls are skipped once destroy() clears it.
 * handleActionForResult turns an ActionModel into a reward video, a view call or an Activity
 * launch. rewardGold and rewardGoldByState put a reward video before loadGold according to
 * InviteManager flags that AdApi.reportAdShow writes. initAd loads a FoxCustomerTm ad whose parsed
 * data openAdActivity later needs.
 */
package app.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galnelor.run.advert.AdVideoManager;
import com.lechuan.midunovel.base.util.FoxBaseCommonUtils;
import com.lechuan.midunovel.base.util.FoxBaseGsonUtil;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.FoxNsTmListener;
import com.lechuan.midunovel.view.video.bean.FoxResponseBean;
import com.platform.dai.action.ui.ActionRedActivity;
import com.platform.dai.activitys.AchievementActivity;
import com.platform.dai.activitys.InvitationFriendsActivity;
import com.platform.dai.entity.IndexBackGroundInfo;
import com.platform.dai.entity.IndexDayTaskInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.model.ActionModel;
import com.platform.dai.main.model.GoldModel;
import com.platform.dai.main.model.IndexModel;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.webview.ui.WebViewDongActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.platform.dai.webview.ui.WebViewZhuanActivity;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.home.api.AdApi;
import app.home.api.IndexApi;
import app.main.callback.IndexCallback;
import app.invite.InviteManager;
import app.invite.ToastHelper;
import app.network.SimpleCallback;
import app.stats.EventTracker;
import app.step.counter.StepManager;
import app.home.fragment.StepHomeFragment;
import app.user.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页Presenter
 * 功能：处理首页业务逻辑
 */
public class HomePresenter {

    /**
     * Receives every result of this presenter; destroy() sets it to null, so the callbacks check it
     * for null before use.
     */
    public IndexCallback view;
    /**
     * Builds intents, starts activities and hosts reward videos; handleActionForResult and
     * showRewardVideoThenLoadGold check it for null.
     */
    public Activity activity;
    /**
     * Created only by initAd and null until then, which is why destroy and openAdActivity check
     * it.
     */
    public FoxCustomerTm adManager;

    /**
     * When a request code is given, the launch goes through this fragment so the result comes back
     * to it; when it is null the activity launches instead.
     */
    public StepHomeFragment host;

    public HomePresenter(Activity activity, StepHomeFragment host) {
        this.activity = activity;
        this.host = host;
    }

    public void setView(IndexCallback view) {
        this.view = view;
    }

    /**
     * Clearing view first turns any callback still in flight into a no-op; the ad manager is
     * released only if initAd ran.
     */
    public void destroy() {
        view = null;
        if (adManager != null) {
            adManager.destroy();
        }
    }

    // ------------------- 业务逻辑 -------------------

    public void loadIndexBackground() {
        IndexApi.fetchIndexBackground(new SimpleCallback<IndexBackGroundInfo>() {
            @Override
            public void onSuccess(IndexBackGroundInfo data) {
                if (view != null) {
                    view.onBackground(data);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onError();
                }
            }
        });
    }

    public void loadStep(int stepCount) {
        try {
            // For example 5230 steps with an initial step of 1200 sends {"step": "5230",
            // "init_step": "1200"}; an exception while building the request is swallowed and the
            // view gets no callback.
            Map<String, String> params = new HashMap<>();
            params.put("step", stepCount + "");
            params.put("init_step", StepManager.getInstance().getInitStep() + "");
            IndexApi.fetchIndexStep(params, new SimpleCallback<IndexModel>() {
                @Override
                public void onSuccess(IndexModel data) {
                    if (view != null) {
                        view.onIndexLoaded(data);
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (view != null) {
                        view.onError();
                    }
                }

                // IndexApi.fetchIndexStep has no path that calls onStart, so this override is
                // never reached.
                @Override
                public void onStart() {
                }
            });

        } catch (Exception e) {
        }
    }

    public void loadDayTasks() {
        Map<String, String> params = new HashMap<>();
        params.put("tab", "home");
        IndexApi.fetchIndexDayTask(params, new SimpleCallback<IndexDayTaskInfo>() {
            @Override
            public void onSuccess(IndexDayTaskInfo data) {
                if (view != null) {
                    view.onDayTask(data);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onError();
                }
            }
        });
    }

    public void loadGold(final int actionId, GoldModel model) {
        try {
            // Every value except req_id is turned into a string with + "", so num 20 becomes "20"
            // and a null name becomes "null"; req_id is put as the model returns it.
            Map params = new HashMap<>();
            params.put("num", model.getNum() + "");
            params.put("req_id", model.getReq_id());
            params.put("theme_id", model.getTheme_id() + "");
            params.put("sub_id", model.getSub_id() + "");

            params.put("name", model.getName() + "");
            AdApi.fetchGoldReward(params, new SimpleCallback<ZhuanZhuanGlodInfo>() {
                @Override
                public void onSuccess(ZhuanZhuanGlodInfo data) {
                    if (view != null) {
                        view.onGoldTask(actionId, data);
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (view != null) {
                        view.onError();
                    }
                }

                // AdApi.fetchGoldReward calls onStart only on a code error, so onRefreshSteps reacts
                // to that error, not to the request starting.
                @Override
                public void onStart() {
                    super.onStart();
                    if (view != null) {
                        view.onRefreshSteps();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the params, such as from a null model, is only printed;
            // no request is sent and the view hears nothing.
            e.printStackTrace();
        }
    }

    /**
     * Parsed payload of the last received ad; it stays null until onReceiveAd succeeds, and
     * openAdActivity does nothing without it.
     */
    public FoxResponseBean.DataBean adData;

    public void openAdActivity() {
        if (adManager != null && adData != null) {
            // Both the click report and the page open are skipped when the ad has no activity URL.
            if (!FoxBaseCommonUtils.isEmpty(adData.getActivityUrl())) {
                adManager.adClicked();
                adManager.openFoxActivity(adData.getActivityUrl());
            }
        }
    }

    public void initAd() {
        adManager = new FoxCustomerTm(activity);
        adManager.setAdListener(new FoxNsTmListener() {
            @Override
            public void onFailedToReceiveAd() {

            }

            @Override
            public void onAdActivityClose(String activityTitle) {
            }

            @Override
            public void onReceiveAd(String response) {
                // An empty response keeps the previous adData, and exposure is reported only after
                // new data is parsed.
                if (!FoxBaseCommonUtils.isEmpty(response)) {
                    adData = FoxBaseGsonUtil.GsonToBean(response, FoxResponseBean.DataBean.class);
                    adManager.adExposed();
                }
            }
        });
        // The location id is passed to loadAd as given, with an empty second argument.
        int location_id = 364092;
        adManager.loadAd(location_id, "");
    }



    public void handleAction(ActionModel actionModel) {
        // Request code 0 selects a plain startActivity at the end of handleActionForResult.
        handleActionForResult(actionModel, 0);
    }

    public void handleActionForResult(ActionModel actionModel, int requestCode) {
        Intent intent = new Intent();
        // The intent is created before this guard, but nothing is launched when activity or model
        // is null.
        if (activity == null || actionModel == null) {
            return;
        }
        // gold_type "1" starts a reward video with a loading toast and stops; any gold_type other
        // than "0" or "1" does nothing.
        if (actionModel.getGold_type().equals("1")) {
            showVideoAd(ActionType.REWARD_POSITION);
            ToastHelper toast = ToastHelper.create();
            toast.setLongText("加载中，请稍后...");
            toast.show();
            return;
        }

        if (!actionModel.getGold_type().equals("0")) {
            return;
        }

        // 指定了页面的类型直接跳出，其余类型通过 WebViewObjActivity 打开 redirect 地址
        openPage:
        {
            // Cases ending in break openPage keep their own activity class and skip the web setup
            // below; a plain break and any unlisted act type open the redirect URL in
            // WebViewObjActivity. For example, act_type 3 opens WebViewDongActivity, 1 records
            // "to_redpacket" and then opens the redirect, and 11 opens the redirect without an
            // event.
            switch (actionModel.getAct_type()) {
                case 100:
                    // If no ad has been received, openAdActivity does nothing and no page opens.
                    openAdActivity();
                    return;
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 10:
                    EventTracker.recordEvent(activity, "to_redpacket");
                    break;
                case 3:
                    intent.setClass(activity, WebViewDongActivity.class);
                    break openPage;
                case 4:
                    intent.setClass(activity, WebViewZhuanActivity.class);
                    break openPage;
                case 5:
                    //我的成就
                    intent.setClass(activity, AchievementActivity.class);
                    break openPage;
                case 6:
                    //邀请好友
                    intent.setClass(activity, InvitationFriendsActivity.class);
                    break openPage;
                case 12:
                    // Act types 12 and 14 call view without a null check, so view must be set when
                    // they are handled.
                    view.onLoadStart();
                    return;
                case 13:
                    intent.setClass(activity, ActionRedActivity.class);
                    EventTracker.recordEvent(activity, "to_handredcash_bottom_nav");
                    break openPage;
                case 14:
                    view.onLoadFinish();
                    return;
            }

            intent.setClass(activity, WebViewObjActivity.class);
            intent.putExtra("url", actionModel.getRedirect());
            intent.putExtra("titleName", actionModel.getName());
            // The "actionId" extra carries the act_type, not a separate id.
            intent.putExtra("actionId", actionModel.getAct_type());
        }

        // Any nonzero code goes through host so the result lands in the fragment; with no host the
        // activity starts without waiting for a result.
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {

            if (host == null) {
                activity.startActivity(intent);
            } else {
                host.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Returns true only when it has launched LoginActivity with request code 1003. With "1", a
     * user whose status is not 4 gets false, and a missing user or status 4 launches login and
     * returns true. "0" returns false at once with no check. A null, empty or other value falls to
     * the general check, which launches login only for a missing user or status 4.
     */
    public boolean checkLogin(String checkLogin) {
        boolean login = false;
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(checkLogin) && checkLogin.equals("1")) {
            if (userInfo != null && userInfo.getStatus() != 4) {
                login = false;
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 1003);
                return true;
            }
        } else if (!TextUtils.isEmpty(checkLogin) && checkLogin.equals("0")) {
            return false;
        }
        if (userInfo == null || userInfo.getStatus() == 4) {
            //需要登录
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 1003);
            login = true;
        }

        return login;
    }

    public void showVideoAd(String type) {
        // Completion calls view.onCancel and failure calls view.onError; a shown video changes
        // nothing.
        AdVideoManager.showRewardVideo(activity, type, new AdVideoCallback() {

            @Override
            public void onShown() {
            }

            @Override
            public void onFailed() {
                if (view != null) {
                    view.onError();
                }
            }

            @Override
            public void onCompleted() {
                if (view == null) {
                    return;
                }
                view.onCancel();
            }
        });
    }

    /**
     * A stage gold flag of 1 puts a reward video before the gold request; any other value requests
     * the gold directly. AdApi.reportAdShow sets the flag from the server's stage gold field.
     */
    public void rewardGold(final int actionId, GoldModel model) {
        // For example, a stage gold flag of 1 plays the video and requests gold after it
        // completes; 0 requests gold at once.
        if (InviteManager.getInstance().getStageGold() == 1) {
            showRewardVideoThenLoadGold(actionId, model);
        } else {
            loadGold(actionId, model);
        }
    }

    public void showRewardVideoThenLoadGold(final int actionId, final GoldModel model) {
        // When the activity is null or destroyed, neither the video nor the gold request runs.
        if (activity != null && !activity.isDestroyed()) {
            AdVideoManager.showRewardVideo(activity, ActionType.REWARD_POSITION, new AdVideoCallback() {

                @Override
                public void onShown() {
                }

                // A failed video also skips the gold request, and the view is not told.
                @Override
                public void onFailed() {
                }

                @Override
                public void onCompleted() {
                    // Gold is requested only after the video completes; an actionId of 2001 also
                    // records an event.
                    loadGold(actionId, model);
                    if (actionId == 2001) {
                        EventTracker.recordEvent(activity, "do_stepgold_video_finish");
                    }
                }
            });
        }
    }

    /**
     * Same as rewardGold(), but gated by the luck gold flag, which AdApi.reportAdShow sets from the
     * server's luck gold field.
     */
    public void rewardGoldByState(final int actionId, GoldModel model) {
        // With a luck gold flag of 1 the video comes first; any other value requests gold at once.
        if (InviteManager.getInstance().getLuckGold() == 1) {
            showRewardVideoThenLoadGold(actionId, model);
        } else {
            loadGold(actionId, model);
        }
    }


}
