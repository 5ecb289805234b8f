/*
 * Drives an action list screen. loadActionModel fetches an ActionOneModel and hands it to the
 * callback, and playRewardVideo checks login and the daily limit before it plays a reward video. A
 * finished video opens a gold dialog whose button calls claimGold. The model stored by
 * loadActionModel is the state that checkWithdrawLimit reads, and showWithdrawDialog reloads it
 * after either button. Results reach the screen only through the ActionCallback set with
 * setCallback.
 */
package app.home.presenter;

import android.content.Intent;
import android.view.View;

import com.galnelor.run.advert.AdVideoManager;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.main.model.ActionBean;
import com.platform.dai.main.model.ActionOneModel;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.user.ui.WithdrawalHistoryActivity;

import app.action.ui.ActionFragment;
import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.home.api.ActionApi;
import app.home.dialog.GoldRewardDialog;
import app.home.dialog.WithdrawTipDialog;
import app.invite.ToastHelper;
import app.main.callback.ActionCallback;
import app.network.SimpleCallback;
import app.stats.EventTracker;
import app.user.UserSession;

/**
 * Loads the action list, gates reward videos behind login and the daily limit, and claims gold
 * after a video. callback is null after clearCallback, and every path checks for that.
 */
public class ActionPresenter {
    public BaseActivity activity;
    public ActionCallback callback;
    public ActionFragment taskView;
    /**
     * Holds the last list response, which checkWithdrawLimit reads. It stays null until the first
     * loadActionModel success that arrives while a callback is set.
     */
    public ActionOneModel actionModel;

    public ActionPresenter(BaseActivity activity, ActionFragment taskView) {
        this.activity = activity;
        this.taskView = taskView;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void loadActionModel() {
        ActionApi.fetchActionList(new SimpleCallback<ActionOneModel>() {
            @Override
            public void onSuccess(ActionOneModel response) {
                // With no callback the response is dropped and actionModel is not updated.
                // checkWithdrawLimit then keeps judging the previous model, or lets videos through
                // when no model was ever stored.
                if (ActionPresenter.this.callback == null) {
                    return;
                }
                ActionPresenter.this.callback.onActionModel(response);
                // This is stored after onActionModel runs, so code inside that callback still sees
                // the previous model in actionModel.
                ActionPresenter.this.actionModel = response;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void claimGold(final int actionId) {
        // The id is sent as its decimal string; for example, 42 becomes "42".
        ActionApi.fetchHeartGold("" + actionId, new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onStart() {
                // ActionApi.fetchHeartGold calls onStart only when the server accepts the claim
                // with no data, so the success toast and onActionCount follow an accepted claim;
                // a failure or a rejected claim never reaches here.
                super.onStart();
                if (ActionPresenter.this.callback == null) {
                    return;
                }
                ToastHelper toast = ToastHelper.create();
                toast.setLongText("收取成功");
                toast.show();
                // Passes the same id that was given to claimGold, so the screen can update that
                // action's count.
                ActionPresenter.this.callback.onActionCount(actionId);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void playRewardVideo(final ActionBean actionBean) {
        // Login is checked first. A user sent to login sees no limit toast, and only a logged-in
        // user under the limit gets a video.
        if (!redirectToLoginIfNeeded()) {
            if (checkWithdrawLimit()) {
                // Reward videos use the ad id held in ActionType.adIdType4, which RewardLoader
                // fills from the server ad config.
                AdVideoManager.showRewardVideo(this.activity, ActionType.adIdType4, new AdVideoCallback() {
                    @Override
                    public void onFailed() {
                        if (ActionPresenter.this.callback != null) {
                            ActionPresenter.this.callback.onError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The finish event is recorded even when the dialog is not shown.
                        EventTracker.recordEvent(ActionPresenter.this.activity, "look_benefit_video_finish");
                        // After clearCallback the dialog is skipped, so no claim can start from
                        // this video.
                        if (ActionPresenter.this.callback != null && actionBean != null) {
                            ActionPresenter.this.showGoldDialog(actionBean);
                        }
                    }

                    @Override
                    public void onShown() {
                    }
                });
            }
        }
    }

    /**
     * Returns true when the caller must stop. With no stored user, or a user whose status is 4, it
     * first starts LoginActivity for a result with request code 1003.
     */
    public boolean redirectToLoginIfNeeded() {
        UserInfo user = UserSession.getInstance().getUserInfo();
        if (user == null || user.getStatus() == 4) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivityForResult(intent, 1003);
            return true;
        }
        return false;
    }

    /**
     * Returns false only when the model's total equals its received count; in that case it first
     * shows a toast and opens the withdrawal history with drawal_type 2. For example, total 5 with
     * received 5 blocks, while total 5 with received 3 passes. With no model loaded yet it returns
     * true.
     */
    public boolean checkWithdrawLimit() {
        if (this.actionModel != null && this.actionModel.getTotal() == this.actionModel.getReceived()) {
            ToastHelper toast = ToastHelper.create();
            toast.setLongText("今天已达上限,去提现吧");
            toast.show();
            Intent intent = new Intent(this.activity, WithdrawalHistoryActivity.class);
            intent.putExtra("drawal_type", 2);
            this.activity.startActivity(intent);
            return false;
        }
        return true;
    }

    public final void showGoldDialog(final ActionBean actionBean) {
        if (actionBean == null || this.activity == null) {
            return;
        }
        final GoldRewardDialog goldDialog = new GoldRewardDialog(this.activity);
        goldDialog.show();
        // The gold value goes through String.format("%s"), so a null value reads as "null".
        goldDialog.setTitle(String.format("%s", actionBean.getGold()));
        goldDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.recordEvent(ActionPresenter.this.activity, "click_benefit_heart");
                goldDialog.dismiss();
                // Claims with the bean's id; the result comes back through claimGold's callback,
                // not through this dialog.
                ActionPresenter.this.claimGold(actionBean.getId());
            }
        });
    }

    /**
     * Both buttons close the dialog and reload the list, so actionModel and the screen get the
     * latest counts. Only the positive button also opens the withdrawal history, and it does so
     * first.
     */
    public void showWithdrawDialog(String msg) {
        final WithdrawTipDialog tipDialog = new WithdrawTipDialog(this.activity);
        tipDialog.show();
        tipDialog.setTitle(msg);
        tipDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActionPresenter.this.activity, WithdrawalHistoryActivity.class);
                intent.putExtra("drawal_type", 2);
                ActionPresenter.this.activity.startActivity(intent);
                tipDialog.dismiss();
                ActionPresenter.this.loadActionModel();
            }
        });
        tipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                ActionPresenter.this.loadActionModel();
            }
        });
    }
}
