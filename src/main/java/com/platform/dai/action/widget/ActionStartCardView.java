/*
 * A card for a finished round, driven by an ActionEndsBean: state 1 means won, and luckbagState 2
 * means a lucky bag is still unclaimed. setInfo fills the texts, picks the won or lost image and
 * sets the claim controls. A tap on the bag or the claim button shows a reward video, and only on
 * completion is loadGold requested. That request's onStart marks the bag claimed, redraws, and
 * taps prizeArea to open the result page; onSuccess opens AdInformationActivity with the returned
 * info.
 */
package com.platform.dai.action.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.advert.AdVideoManager;
import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.R;
import com.platform.dai.action.model.ActionEndsBean;
import com.platform.dai.action.ui.PrizeResultActivity;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import static com.platform.dai.action.model.ActionType.ACTION_CODE_RESTART;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.stats.EventTracker;
import app.network.SimpleCallback;
import action.request.ActionRequest;

public class ActionStartCardView extends BaseCardView implements View.OnClickListener {
    public ImageView stateImage;
    public TextView issueText;
    public ImageView bagButton;
    public TextView claimButton;
    public RelativeLayout prizeArea;
    public TextView awardText;
    public TextView countText;
    public TextView startTimeText;
    public TextView endTimeText;

    public ActionEndsBean bean;

    public ActionStartCardView(Context context) {
        super(context);
    }

    public ActionStartCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionStartCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        prizeArea = (RelativeLayout) findView(R.id.start_relative_view);
        prizeArea.setOnClickListener(this);
        awardText = (TextView) findView(R.id.action_title_gold);
        countText = (TextView) findView(R.id.action_title_num);
        startTimeText = (TextView) findView(R.id.action_start_time);
        endTimeText = (TextView) findView(R.id.action_stop_time);

        issueText = (TextView) findView(R.id.action_issue_view);
        bagButton = (ImageView) findView(R.id.start_image_right);
        bagButton.setOnClickListener(this);
        claimButton = (TextView) findView(R.id.action_btn_text);
        claimButton.setOnClickListener(this);
        stateImage = (ImageView) findView(R.id.start_head_image);
        emptyText = (TextView) findView(R.id.loading_text_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_action_start;
    }

    @Override
    public String getRefreshLoadingText() {
        return "暂无更多";
    }


    @Override
    public void onClick(View v) {
        if (v == prizeArea) {
            // A won round with an unclaimed bag treats a tap on the card as a claim tap.
            // getNetDraw sets luckbagState to 1 before its own performClick, so that simulated tap
            // takes the else branch and opens the result page instead of starting another claim.
            if (bean.getState() == 1 && bean.getLuckbagState() == 2) {
                claimButton.performClick();
            } else {
                Intent intent = new Intent(getBaseActivity(), PrizeResultActivity.class);
                intent.putExtra("issue", bean.getIssue());
                // Same request code as the loading card, with the issue under the key
                // PrizeResultActivity reads.
                getBaseActivity().startActivityForResult(intent, ACTION_CODE_RESTART);
            }
        } else if (v == bagButton || v == claimButton) {
            EventTracker.recordEvent(getBaseActivity(), "do_handredcash_redpacket");
            showRewardAd();
        }
    }

    @Override
    public void setInfo(Object obj) {
        bean = (ActionEndsBean) obj;

        awardText.setText(String.format("奖品：%s金币", bean.getAward()));
        countText.setText(String.format("数量：%s", bean.getWinNumber()));
        startTimeText.setText(String.format("%s", bean.getStartTime()));
        endTimeText.setText(String.format("%s", bean.getEndTime()));

        // State 1 gets the won image; any other state gets the lost image.
        stateImage.setImageResource(bean.getState() == 1 ? R.mipmap.action_end_won : R.mipmap.action_end_lost);
        issueText.setText(String.format("%s", bean.getIssueText()));

        updateButtons();

    }

    /**
     * The bag and claim buttons are visible only for state 1. There, luckbagState 2 gives a
     * clickable claim with light text, and any other value gives the grey claimed look with both
     * buttons disabled. Other states hide both buttons without changing their clickability.
     */
    public final void updateButtons() {
        if (bean.getState() == 1) {
            bagButton.setVisibility(View.VISIBLE);
            claimButton.setVisibility(View.VISIBLE);
            if (bean.getLuckbagState() == 2) {
                claimButton.setText("立即领取");
                claimButton.setBackgroundResource(R.drawable.action_btn_start_shape);
                claimButton.setClickable(true);
                // The bag button's clickability follows the claim button's.
                bagButton.setClickable(true);
                claimButton.setTextColor(Color.parseColor("#FFF4C4"));
            } else {
                claimButton.setText(" 已领取 ");
                claimButton.setBackgroundResource(R.drawable.action_btn_aeae);
                claimButton.setClickable(false);
                bagButton.setClickable(false);
                claimButton.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            bagButton.setVisibility(View.GONE);
            claimButton.setVisibility(View.GONE);
        }
    }

    private void getNetDraw() {
        ActionRequest.loadGold(bean.getIssue(),
                new SimpleCallback<ZhuanZhuanGlodInfo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        bean.setLuckbagState(1);
                        updateButtons();
                        prizeArea.performClick();
                    }

                    @Override
                    public void onSuccess(ZhuanZhuanGlodInfo infoBean) {
                        Intent intent = new Intent(getBaseActivity(), AdInformationActivity.class);
                        intent.putExtra("zhuanZhuanGlodInfo", infoBean);
                        getBaseActivity().startActivity(intent);
                    }

                    @Override
                    public void onFailure(String err) {

                    }
                });
    }


    /**
     * Only onCompleted moves on; the event is recorded after getNetDraw has been called.
     */
    public void showRewardAd() {
        AdVideoManager.showRewardVideo(getBaseActivity(), ActionType.REWARD_VIDEO, new AdVideoCallback() {
            @Override
            public void onCompleted() {
                getNetDraw();
                EventTracker.recordEvent(getBaseActivity(), "look_handredcash_redpacket_finish");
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
