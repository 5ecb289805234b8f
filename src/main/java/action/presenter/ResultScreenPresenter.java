/*
 * Subclasses attach the activity and its callback, and they pass showResult() to their requests so
 * that answers reach the screen only while it is attached. They wrap follow-up work in
 * afterRewardVideo. detach clears both references, so anything that ends after it finds no screen.
 */
package action.presenter;

import android.app.Activity;

import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.action.model.ActionResultModel;

import action.callback.ActionResultCallback;
import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.network.SimpleCallback;

/**
 * What the presenters of the screens that show one issue's result share: the attached screen, the
 * loaded result shown on it, and a step taken once a reward video has been watched to its end.
 */
public class ResultScreenPresenter {

    protected Activity activity;
    protected ActionResultCallback view;

    public void attach(Activity activity, ActionResultCallback view) {
        this.activity = activity;
        this.view = view;
    }

    public void detach() {
        activity = null;
        view = null;
    }

    /** Shows the loaded result while the screen is attached. */
    protected SimpleCallback<ActionResultModel> showResult() {
        // A fresh callback is made for each request. It reads view when the answer arrives, not
        // when the request is made.
        return new SimpleCallback<ActionResultModel>() {
            @Override
            public void onSuccess(ActionResultModel result) {
                if (view != null) {
                    view.showResult(result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        };
    }

    /** Plays a reward video; the step follows only when the video was watched to its end. */
    protected void afterRewardVideo(final Runnable step) {
        // Uses the activity field as it is at the time of the call. Shown and failed videos do
        // nothing, so the step is skipped whenever the video does not run to its end.
        AdVideoManager.showRewardVideo(activity, ActionType.REWARD_VIDEO, new AdVideoCallback() {
            @Override
            public void onCompleted() {
                step.run();
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onFailed() {
            }
        });
    }
}
