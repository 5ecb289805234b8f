/*
 * Extends the common bridge with calls from the points page and forwards each one to the
 * controller or the fragment. The event reports are inherited.
 */
package com.platform.dai.webview.javascript;

import android.webkit.JavascriptInterface;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.webview.CommonInterface;

import app.action.ui.GoldWebFragment;
import app.core.module.ad.ActionType;
import app.home.presenter.RewardTaskController;

/**
 * Script bridge ("android") of the points page in GoldWebFragment: gold rewards, the earn menu and
 * the doubled sign-in video go to the reward controller. Script calls arrive off the UI thread.
 */
public class Js3JavaInterface extends CommonInterface {
    public RewardTaskController presenter;
    public GoldWebFragment fragment;

    public Js3JavaInterface(BaseActivity activity, RewardTaskController presenter, GoldWebFragment fragment) {
        super(activity);
        this.presenter = presenter;
        this.fragment = fragment;
    }

    /** "show" asks for the page to be loaded again. */
    @JavascriptInterface
    public void pullDown(String message) {
        if ("show".equals(message)) {
            // Any other message is ignored.
            fragment.loadPage();
        }
    }

    @JavascriptInterface
    public void initSuccess() {
    }

    @JavascriptInterface
    public void showglod(int taskId) {
        // The page sends the task id as a number, while the controller takes it as text.
        presenter.fetchTaskReward(String.valueOf(taskId));
    }

    @JavascriptInterface
    public void showInv_code(int type) {
        // Posted to the UI thread so the controller's work runs where views can be touched. type
        // picks the menu entry.
        activity.runOnUiThread(() -> presenter.handleMenuAction(type));
    }

    @JavascriptInterface
    public void qiandaodouble(int num) {
        // The placement name and SIGN_DOUBLE_AD_POSITION fix which ad plays before the controller
        // grants the doubled sign-in reward.
        activity.runOnUiThread(() -> presenter.playAdThenReward("zhuanQianDaoVedioAd", ActionType.SIGN_DOUBLE_AD_POSITION));
    }
}
