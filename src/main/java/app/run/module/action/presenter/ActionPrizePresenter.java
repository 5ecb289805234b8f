/*
 * Presenter for one issue's draw screen. attachView hands the activity and callback to the base
 * presenter, loadResult fills the screen through showResult, and submit sends the button's action.
 * Both actions wait for afterRewardVideo. Raising the odds reloads the result afterwards, while
 * signing up calls the view's onFinish.
 */
package app.run.module.action.presenter;

import android.app.Activity;

import action.callback.ActionResultCallback;
import action.presenter.ResultScreenPresenter;
import action.request.ActionRequest;
import app.network.SimpleCallback;

/**
 * Drives ActionPrizeActivity: loads the draw of one issue and sends the button's action. As on the
 * draw cards, signing up (state 1) and raising the odds (state 2) need a watched reward video first.
 */
public class ActionPrizePresenter extends ResultScreenPresenter {

    public void attachView(Activity activity, ActionResultCallback view) {
        attach(activity, view);
    }

    public void loadResult(String issue) {
        ActionRequest.loadResult(issue, showResult());
    }

    public void submit(final int state, final String issue) {
        // Any other state, e.g. 0 or 3, does nothing and shows no video.
        if (state != 1 && state != 2) {
            return;
        }
        afterRewardVideo(() -> {
            if (state == 1) {
                signUp(issue);
            } else {
                raiseOdds(issue);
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
                // The returned state is not used; reloading the issue fetches it along with
                // everything else.
                loadResult(issue);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }
}
