/*
 * Carries out the taps on an earn menu and the reward flows behind them. handleMenuAction checks
 * login, then either opens a screen or plays a reward video through playAdThenReward; the action
 * of a completed video picks one of the GoldApi requests. Results go to the GoldTaskCallback:
 * onComplete signals that a step has ended, and gold payloads go to onGoldEarned, onGoldSpent or
 * onGoldExpired. checkPermissionsAndSign writes calendar events only when both calendar
 * permissions are already granted, and otherwise requests them through the fragment.
 */
package app.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.action.ui.ActionRedActivity;
import com.platform.dai.activitys.AchievementActivity;
import com.platform.dai.activitys.InvitationFriendsActivity;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.user.model.SignModel;
import com.platform.dai.user.ui.BindMobileActivity;
import com.platform.dai.user.ui.InvitationCodeActivity;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.user.ui.WithdrawalHistoryActivity;
import com.platform.dai.webview.ui.WebViewDongActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.platform.dai.webview.ui.WebViewZhuanActivity;
import com.umeng.analytics.MobclickAgent;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.home.api.GoldApi;
import app.invite.ToastHelper;
import app.main.callback.GoldTaskCallback;
import app.network.SimpleCallback;
import app.share.ShareCallback;
import app.share.BindHelper;
import app.stats.EventTracker;
import app.user.LoginHelper;
import app.util.CalendarReminder;
import app.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the earn menu: opens screens, plays reward videos and submits task rewards. It also
 * receives bind results as a ShareCallback. taskListener is used without a null check in most
 * callbacks, so it must stay set while requests are pending.
 */
public class RewardTaskController implements ShareCallback {
    /**
     * The two calendar permissions that the sign reminder needs. checkPermissionsAndSign requests
     * whichever of them are not yet granted.
     */
    public static String[] permissions = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    public Activity activity;
    /**
     * When set, screens are started from the fragment so that the fragment receives their results;
     * otherwise the activity does.
     */
    public Fragment fragment;
    /**
     * Rebuilt on each checkPermissionsAndSign call, and holds only the permissions that are still
     * missing.
     */
    public ArrayList<String> pendingPermissions = new ArrayList<>();
    public GoldTaskCallback taskListener;

    public RewardTaskController(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTaskListener(GoldTaskCallback taskListener) {
        this.taskListener = taskListener;
    }

    public void clearTaskListener() {
        this.taskListener = null;
    }

    public void loadGoldInfo() {
        GoldApi.fetchGoldBase(new SimpleCallback<ZhuanZhuanGlodInfo>() {
            @Override
            public void onSuccess(ZhuanZhuanGlodInfo response) {
                RewardTaskController.this.taskListener.onGoldEarned(response);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void checkPermissionsAndSign(Fragment fragment, final List<SignModel> signModels) {
        this.pendingPermissions.clear();
        for (String permission : permissions) {
            // Any result other than 0, which is PackageManager.PERMISSION_GRANTED, marks the
            // permission as missing.
            if (ContextCompat.checkSelfPermission(this.activity, permission) != 0) {
                this.pendingPermissions.add(permission);
            }
        }
        // With both permissions granted, the reminder is written now. Otherwise the missing ones
        // are requested from the passed fragment with request code 1, and showSignReminder is not
        // called on this path.
        if (this.pendingPermissions.isEmpty()) {
            showSignReminder(signModels);
        } else {
            ArrayList<String> arrayList = this.pendingPermissions;
            String[] array = arrayList.toArray(new String[arrayList.size()]);
            fragment.requestPermissions(array, 1);
        }
    }

    public void showSignReminder(List<SignModel> signModels) {
        // Needs at least two sign models. With fewer, or with no activity, nothing is written and
        // onComplete is not called.
        if (signModels != null && signModels.size() >= 2) {
            Activity currentActivity = this.activity;
            if (currentActivity != null) {
                SignModel signModel1 = signModels.get(0);
                SignModel signModel2 = signModels.get(1);
                // Uses only the first two entries. If either is null, default events are written
                // instead of the sign-specific ones.
                if (signModel2 == null || signModel1 == null) {
                    CalendarReminder.addDefaultEvents(this.activity);
                } else {
                    CalendarReminder.addSignEvents(currentActivity, signModel1, signModel2);
                }
                ToastHelper toast = ToastHelper.create();
                toast.setLongText("您已开启了签到提醒");
                toast.show();
                this.taskListener.onComplete();
            }
        }
    }

    public void completeTask(String taskId) {
        Map<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        // The listener hears about this request only through onStart; onSuccess and onFailure do
        // nothing.
        GoldApi.submitGoldLog(map, new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onStart() {
                super.onStart();
                RewardTaskController.this.taskListener.onComplete();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void claimMultipliedReward(int multiplier) {
        Map map = new HashMap<>();
        // The multiplier is sent as a string, so 3 becomes "3". The answer goes to onGoldSpent.
        map.put("mul", "" + multiplier);
        GoldApi.fetchGoldExtra(map, new SimpleCallback<ZhuanZhuanGlodInfo>() {
            @Override
            public void onSuccess(ZhuanZhuanGlodInfo response) {
                RewardTaskController.this.taskListener.onGoldSpent(response);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Failures are ignored, so the listener gets no onComplete for them.
     */
    @Override
    public void onFailure(String callbackName) {
    }

    /**
     * Success of the ShareCallback that this controller implements and passes to BindHelper.bind
     * in handleMenuAction. onComplete is reported first, then a broadcast with action "userinfo"
     * is sent if an activity is present.
     */
    @Override
    public void onSuccess() {
        this.taskListener.onComplete();
        if (this.activity == null) {
            return;
        }
        Intent intent = new Intent("userinfo");
        this.activity.sendBroadcast(intent);
    }

    public void fetchTaskReward(String taskId) {
        Map<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        // The payload goes to onGoldExpired, and onStart reports onComplete. The task id is sent
        // as given.
        GoldApi.fetchLotteryGold(map, new SimpleCallback<ZhuanZhuanGlodInfo>() {
            @Override
            public void onSuccess(ZhuanZhuanGlodInfo response) {
                RewardTaskController.this.taskListener.onGoldExpired(response);
            }

            @Override
            public void onStart() {
                super.onStart();
                RewardTaskController.this.taskListener.onComplete();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void playAdThenReward(final String action, String adId) {
        // Without a network, the step ends at once with onComplete and no video plays.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            this.taskListener.onComplete();
            return;
        }
        // adId chooses the ad unit; both menu callers pass ActionType.adIdType4.
        AdVideoManager.showRewardVideo(this.activity, adId, new AdVideoCallback() {
            @Override
            public void onFailed() {
                RewardTaskController.this.taskListener.onComplete();
                ToastHelper toast = ToastHelper.create();
                toast.setLongText("视频出错啦！！");
                toast.show();
            }

            @Override
            public void onCompleted() {
                // The action string picks the follow-up. zhuanChuangYiVedioAd records an event and
                // completes task "3", zhuanQianDaoVedioAd claims the reward with multiplier 3, and
                // OneDayVideo fetches the reward for task "17". Any other action sends no request.
                if (action.equals("zhuanChuangYiVedioAd")) {
                    EventTracker.recordEvent(RewardTaskController.this.activity, "look_job_lookvideo_finish");
                    RewardTaskController.this.completeTask("3");
                } else if (action.equals("zhuanQianDaoVedioAd")) {
                    RewardTaskController.this.claimMultipliedReward(3);
                } else if (action.equals("OneDayVideo")) {
                    RewardTaskController.this.fetchTaskReward("17");
                }
                // onComplete is reported right after the request starts, without waiting for it.
                // For completeTask and fetchTaskReward, the listener can therefore see onComplete
                // a second time from their onStart.
                RewardTaskController.this.taskListener.onComplete();
            }

            @Override
            public void onShown() {
            }
        });
    }

    public void handleMenuAction(int type) {
        // The menu runs only when LoginHelper.requireLogin returns false; otherwise nothing else
        // happens here.
        if (!LoginHelper.requireLogin(this.activity)) {
            switch (type) {
                // Cases 1 and 22 use startActivity, so no result returns from them. The other
                // cases that open screens use request code 1003.
                case 1:
                    this.activity.startActivity(new Intent(this.activity, WebViewDongActivity.class));
                    return;
                case 2:
                    MobclickAgent.onEvent(this.activity, "zhuanzhuanpindao_xieyaoqingma");
                    if (this.fragment != null) {
                        // The result for request code 1003 returns to whichever of the fragment or
                        // the activity started the screen.
                        this.fragment.startActivityForResult(new Intent(this.activity, InvitationCodeActivity.class), 1003);
                    } else {
                        this.activity.startActivityForResult(new Intent(this.activity, InvitationCodeActivity.class), 1003);
                    }
                    return;
                case 3:
                    playAdThenReward("zhuanChuangYiVedioAd", ActionType.adIdType4);
                    return;
                // Cases 4 and 7 open the same InvitationFriendsActivity and differ only in the
                // analytics event they log.
                case 4:
                    MobclickAgent.onEvent(this.activity, "zuanzuan_yaoqinghaoyou_2");
                    if (this.fragment != null) {
                        this.fragment.startActivityForResult(new Intent(this.activity, InvitationFriendsActivity.class), 1003);
                        return;
                    } else {
                        this.activity.startActivityForResult(new Intent(this.activity, InvitationFriendsActivity.class), 1003);
                        return;
                    }
                case 6:
                    // Fetches the reward for task "6". Here break ends the switch the same way
                    // return does, because nothing follows the switch.
                    fetchTaskReward("6");
                    break;
                case 7:
                    MobclickAgent.onEvent(this.activity, "zhuanzhuanpindao_meirifenxiang");
                    if (this.fragment != null) {
                        this.fragment.startActivityForResult(new Intent(this.activity, InvitationFriendsActivity.class), 1003);
                        return;
                    } else {
                        this.activity.startActivityForResult(new Intent(this.activity, InvitationFriendsActivity.class), 1003);
                        return;
                    }
                case 8:
                    MobclickAgent.onEvent(this.activity, "zhuanzhuanpindao_shentishuju");
                    // Opens the web screen with url and titleName extras for the body data page.
                    Intent intent = new Intent(this.activity, WebViewObjActivity.class);
                    intent.putExtra("url", "https://service.example/ng/userbodydata");
                    intent.putExtra("titleName", "身体数据");
                    if (this.fragment != null) {
                        this.fragment.startActivityForResult(intent, 1003);
                        return;
                    } else {
                        this.activity.startActivityForResult(intent, 1003);
                        return;
                    }
                case 9:
                    Intent bindIntent = new Intent(this.activity, BindMobileActivity.class);
                    if (this.fragment != null) {
                        this.fragment.startActivityForResult(bindIntent, 1003);
                        return;
                    } else {
                        this.activity.startActivityForResult(bindIntent, 1003);
                        return;
                    }
                case 10:
                    // Starts a bind of kind 4 and passes this controller as the ShareCallback.
                    BindHelper.bind(4, this);
                    break;
                case 11:
                    if (this.fragment != null) {
                        this.fragment.startActivityForResult(new Intent(this.activity, WithdrawalHistoryActivity.class), 1003);
                        return;
                    } else {
                        this.activity.startActivityForResult(new Intent(this.activity, WithdrawalHistoryActivity.class), 1003);
                        return;
                    }
                case 12:
                    MobclickAgent.onEvent(this.activity, "zhuanzhuanpindao_chengjiudiantang");
                    if (this.fragment != null) {
                        this.fragment.startActivityForResult(new Intent(this.activity, AchievementActivity.class), 1003);
                        return;
                    } else {
                        this.activity.startActivityForResult(new Intent(this.activity, AchievementActivity.class), 1003);
                        return;
                    }
                case 13:
                    if (this.fragment != null) {
                        this.fragment.startActivityForResult(new Intent(this.activity, LoginActivity.class), 1003);
                        return;
                    } else {
                        this.activity.startActivityForResult(new Intent(this.activity, LoginActivity.class), 1003);
                        return;
                    }
                case 17:
                    playAdThenReward("OneDayVideo", ActionType.adIdType4);
                    return;
                // Cases 18 and 21 share this branch. In MainActivity they switch to the second
                // tab, in WebViewZhuanActivity they close that activity, and from any other
                // activity they do nothing.
                case 18:
                case 21:
                    Activity hostActivity = this.activity;
                    if (hostActivity instanceof MainActivity) {
                        ((MainActivity) hostActivity).selectSecondTab();
                        return;
                    } else if (hostActivity instanceof WebViewZhuanActivity) {
                        hostActivity.finish();
                        return;
                    } else {
                        return;
                    }
                case 22:
                    this.activity.startActivity(new Intent(this.activity, ActionRedActivity.class));
                    return;
                // Follows the same pattern as cases 18 and 21, but switches to the third tab.
                case 23:
                    Activity currentActivity = this.activity;
                    if (currentActivity instanceof MainActivity) {
                        ((MainActivity) currentActivity).selectThirdTab();
                        return;
                    } else if (currentActivity instanceof WebViewZhuanActivity) {
                        currentActivity.finish();
                        return;
                    } else {
                        return;
                    }
                // Types that have no case, such as 5, 14 to 16, 19 and 20, are ignored.
                default:
                    return;
            }
        }
    }
}
