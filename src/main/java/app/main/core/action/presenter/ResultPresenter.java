/*
 * Presenter for one issue's result screen, built on ResultScreenPresenter, whose activity, view,
 * showResult and afterRewardVideo it uses. loadDetail fills the screen through showResult.
 * handleAction claims the bag only after the video. buildWinners trims the list the screen shows
 * when it is folded.
 */
package app.main.core.action.presenter;

import android.content.Intent;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.action.model.ActionWinUserBean;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import action.presenter.ResultScreenPresenter;
import action.request.ActionRequest;
import app.network.SimpleCallback;

import java.util.ArrayList;

/**
 * Drives PrizeResultActivity: loads the result of one issue, claims its lucky bag and picks the
 * winners to list.
 */
public class ResultPresenter extends ResultScreenPresenter {

    /** Action code of the claim button. */
    private static final int ACTION_CLAIM = 3;
    /** Winners listed while the list is folded. */
    private static final int FOLDED_WINNERS = 3;

    public void loadDetail(String issue) {
        ActionRequest.loadDetail(issue, showResult());
    }

    /**
     * As on the ended-draw card, the lucky bag is claimed after a watched reward video; its gold
     * is then shown on AdInformationActivity and the view redraws its claim button (onRetry).
     */
    public void handleAction(int code, final String issue) {
        // Any code other than 3 is ignored, so only the claim button has an effect here.
        if (code != ACTION_CLAIM) {
            return;
        }
        // claim runs only when afterRewardVideo calls this lambda back.
        afterRewardVideo(() -> claim(issue));
    }

    private void claim(String issue) {
        ActionRequest.loadGold(issue, new SimpleCallback<ZhuanZhuanGlodInfo>() {
            @Override
            public void onSuccess(ZhuanZhuanGlodInfo info) {
                // The activity can be gone by the time the answer arrives, and then nothing opens.
                if (activity != null) {
                    Intent intent = new Intent(activity, AdInformationActivity.class);
                    intent.putExtra("zhuanZhuanGlodInfo", info);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onStart() {
                if (view != null) {
                    view.onRetry();
                }
            }

            // A failure is dropped without any message to the user.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * All winners when expanded, otherwise the first few.
     */
    public ArrayList<ActionWinUserBean> buildWinners(boolean expanded, ArrayList<ActionWinUserBean> winners) {
        // Returns the same list object, not a copy, when it is expanded, null, or has three or
        // fewer items. For example, five winners folded give a new list of the first three.
        if (expanded || winners == null || winners.size() <= FOLDED_WINNERS) {
            return winners;
        }
        // Copying the sublist keeps the result independent of later changes to winners.
        return new ArrayList<>(winners.subList(0, FOLDED_WINNERS));
    }
}
