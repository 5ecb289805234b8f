/*
 * A card for a running round, driven by an ActionHundredBean whose state from 1 to 5 chooses the
 * button's look and clickability. setInfo fills the texts and calls updateButtonState. A button
 * tap records an event and shows a reward video; only after the video completes does it either
 * load a new state (state 2) or submit a join (state 1). Both paths update bean, redraw the button
 * and then simulate a tap on prizeArea, which opens the prize page for the issue with request code
 * ACTION_CODE_RESTART.
 */
package com.platform.dai.action.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.run.advert.AdVideoManager;
import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.R;
import com.platform.dai.action.model.ActionHundredBean;
import com.platform.dai.action.ui.ActionPrizeActivity;

import static com.platform.dai.action.model.ActionType.ACTION_CODE_RESTART;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.stats.EventTracker;
import app.network.SimpleCallback;
import action.request.ActionRequest;

public class ActionLoadingCardView extends BaseCardView implements View.OnClickListener {
    public TextView issueText;
    public RelativeLayout prizeArea;
    public TextView awardText;
    public TextView countText;
    public TextView startTimeText;
    public TextView endTimeText;
    public FrameLayout actionButton;
    public TextView statusText;
    public LinearLayout countdownLayout;
    public TextView remainTimeText;

    /**
     * Set by setInfo; every click and network path dereferences it.
     */
    public ActionHundredBean bean;

    public ActionLoadingCardView(Context context) {
        super(context);
    }

    public ActionLoadingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionLoadingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        prizeArea = (RelativeLayout) findView(R.id.loading_layout);
        prizeArea.setOnClickListener(this);
        awardText = (TextView) findView(R.id.action_title_gold);
        countText = (TextView) findView(R.id.action_title_num);
        startTimeText = (TextView) findView(R.id.action_start_time);
        endTimeText = (TextView) findView(R.id.action_stop_time);
        actionButton = (FrameLayout) findView(R.id.action_right_frame);
        actionButton.setOnClickListener(this);
        statusText = (TextView) findView(R.id.action_loading_text);
        countdownLayout = (LinearLayout) findView(R.id.action_right_line);
        remainTimeText = (TextView) findView(R.id.action_time_num);
        issueText = (TextView) findView(R.id.action_issue_view);
        // emptyText is not declared in this class; it is the inherited field, set here alongside
        // the card's own views.
        emptyText = (TextView) findView(R.id.loading_text_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_action_loading;
    }

    @Override
    public String getRefreshLoadingText() {
        // ActionStartCardView returns the same placeholder text.
        return "暂无更多";
    }

    @Override
    public void onClick(View v) {
        // Both clicks read bean, so they rely on setInfo having run. ACTION_CODE_RESTART is also
        // used by ActionStartCardView.
        if (v == prizeArea) {
            Intent intent = new Intent(getBaseActivity(), ActionPrizeActivity.class);
            // The issue goes under the "issue" key, the same key PrizeResultActivity reads.
            intent.putExtra("issue", bean.getIssue());
            getBaseActivity().startActivityForResult(intent, ACTION_CODE_RESTART);
        } else if (v == actionButton) {
            onActionButtonClick(bean.getState());
        }
    }

    @Override
    public void setInfo(Object obj) {
        bean = (ActionHundredBean) obj;

        awardText.setText(String.format("奖品：%s金币", bean.getAward()));
        countText.setText(String.format("数量：%s", bean.getWinNumber()));
        startTimeText.setText(String.format("%s", bean.getStartTime()));
        endTimeText.setText(String.format("%s", bean.getEndTime()));

        issueText.setText(String.format("%s", bean.getIssueText()));
        updateButtonState();
    }

    /**
     * state is captured when the tap happens, so the completion callback acts on the state from
     * before the video. States other than 1 and 2 record no event and start no request, although
     * the video is still shown; updateButtonState leaves the button clickable only in states 1 and
     * 2.
     */
    public void onActionButtonClick(final int state) {
        if (state == 2) {
            EventTracker.recordEvent(getBaseActivity(), "do_handredcash_increase");
        } else if (state == 1) {
            EventTracker.recordEvent(getBaseActivity(), "do_handredcash_enlist");
        }
        // Requests start only in onCompleted; onShown and onFailed are empty, so a failed video
        // leaves the card unchanged.
        AdVideoManager.showRewardVideo(getBaseActivity(), ActionType.REWARD_VIDEO, new AdVideoCallback() {
            @Override
            public void onCompleted() {
                if (state == 2) {
                    getNetRateData();
                    EventTracker.recordEvent(getBaseActivity(), "look_handredcash_increase_video");
                } else if (state == 1) {
                    getNetJoinData();
                    EventTracker.recordEvent(getBaseActivity(), "look_handredcash_enlist_video");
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
     * States 1 and 2 use the join background and keep both areas clickable. State 3 shows the
     * waiting label and leaves only prizeArea clickable. State 4 swaps the label for a countdown
     * holding getRemainTime, and state 5 shows not started; in both, neither area is clickable.
     * Any other value hides both texts, disables both areas and leaves the background as it was.
     */
    public final void updateButtonState() {
        switch (bean.getState()) {
            case 1:
                actionButton.setBackgroundResource(R.mipmap.action_btn_join);
                statusText.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                statusText.setText(" 立即\n 报名");
                actionButton.setClickable(true);
                prizeArea.setClickable(true);
                break;
            case 2:
                actionButton.setBackgroundResource(R.mipmap.action_btn_join);
                statusText.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                statusText.setText("  提高\n中奖率");
                actionButton.setClickable(true);
                prizeArea.setClickable(true);
                break;
            case 3:
                actionButton.setBackgroundResource(R.mipmap.action_btn_waiting);
                statusText.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                statusText.setText("待开奖");
                actionButton.setClickable(false);
                prizeArea.setClickable(true);
                break;
            case 4:
                actionButton.setBackgroundResource(R.mipmap.action_btn_waiting);
                statusText.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
                remainTimeText.setText(bean.getRemainTime());
                actionButton.setClickable(false);
                prizeArea.setClickable(false);
                break;
            case 5:
                actionButton.setBackgroundResource(R.mipmap.action_btn_not_started);
                statusText.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                statusText.setText("未开始");
                actionButton.setClickable(false);
                prizeArea.setClickable(false);
                break;
            default:
                statusText.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.GONE);
                actionButton.setClickable(false);
                prizeArea.setClickable(false);
                break;
        }

    }

    /**
     * The returned integer replaces bean's state before the redraw. performClick calls the
     * listener even if the new state has just made prizeArea non-clickable (states 4 and 5), so
     * the prize page opens for any returned state.
     */
    private void getNetRateData() {
        ActionRequest.loadCount(bean.getIssue(),
                new SimpleCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        bean.setState(integer);
                        updateButtonState();
                        prizeArea.performClick();
                    }

                    @Override
                    public void onFailure(String err) {

                    }
                });
    }

    /**
     * The card moves to state 2 and opens the prize page once the server accepts the join, which
     * ActionRequest hands on as onStart. A failed request leaves the card as it was.
     */
    private void getNetJoinData() {
        ActionRequest.submitAction(bean.getIssue(),
                new SimpleCallback<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        bean.setState(2);
                        updateButtonState();
                        prizeArea.performClick();
                    }

                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(String err) {

                    }
                });
    }

}
