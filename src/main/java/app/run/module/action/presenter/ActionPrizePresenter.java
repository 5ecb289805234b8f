package app.run.module.action.presenter;

import android.app.Activity;

import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.action.model.ActionResultModel;

import action.callback.ActionResultCallback;
import action.request.ActionRequest;
import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.network.SimpleCallback;

/**
 * Drives ActionPrizeActivity: loads the draw of one issue and sends the button's action. As on the
 * draw cards, signing up (state 1) and raising the odds (state 2) need a watched reward video first.
 */
public class ActionPrizePresenter {

    private Activity activity;
    private ActionResultCallback view;

    public void attachView(Activity activity, ActionResultCallback view) {
        this.activity = activity;
        this.view = view;
    }

    public void detach() {
        activity = null;
        view = null;
    }

    public void loadResult(String issue) {
        ActionRequest.loadResult(issue, new SimpleCallback<ActionResultModel>() {
            @Override
            public void onSuccess(ActionResultModel result) {
                if (view != null) {
                    view.showResult(result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    public void submit(final int state, final String issue) {
        if (state != 1 && state != 2) {
            return;
        }
        AdVideoManager.showRewardVideo(activity, ActionType.REWARD_VIDEO, new AdVideoCallback() {
            @Override
            public void onCompleted() {
                if (state == 1) {
                    signUp(issue);
                } else {
                    raiseOdds(issue);
                }
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * The server answers a sign-up with empty data, which reaches the callback as onStart.
     */
    private void signUp(String issue) {
        ActionRequest.submitAction(issue, new SimpleCallback<Object>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.onFinish();
                }
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * The server answers with the new state; the page is reloaded to show it with the new counts.
     */
    private void raiseOdds(final String issue) {
        ActionRequest.loadCount(issue, new SimpleCallback<Integer>() {
            @Override
            public void onSuccess(Integer newState) {
                loadResult(issue);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }
}
