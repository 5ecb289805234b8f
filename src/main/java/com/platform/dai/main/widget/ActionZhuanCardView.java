/*
 * Renders a reward task card from an ActionBean with a title, description, gold count and an
 * action button. setInfo must run before any click, because onClick reads the stored bean. When
 * the bean's state is 2 the button gets the animated active style, and a tap on the button or the
 * whole container asks the ActionPresenter to play a reward video and records an analytics event.
 */
package com.platform.dai.main.widget;

import com.platform.dai.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.main.model.ActionBean;

import app.stats.EventTracker;
import app.home.presenter.ActionPresenter;
import app.util.ClickGuard;

public class ActionZhuanCardView extends BaseCardView implements View.OnClickListener {

    public ActionPresenter rewardListener;

    public TextView titleView, descView, goldView, actionButton;

    public RelativeLayout containerLayout;
    public ActionBean actionBean;

    /**
     * Only this constructor sets rewardListener; without it taps reach the state check but do
     * nothing.
     */
    public ActionZhuanCardView(Context context, ActionPresenter rewardListener) {
        super(context);
        this.rewardListener = rewardListener;
    }

    public ActionZhuanCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionZhuanCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_action_zhuan;
    }

    @Override
    public void initViews() {
        containerLayout = (RelativeLayout) findView(R.id.action_layout);
        titleView = (TextView) findView(R.id.action_title);
        descView = (TextView) findView(R.id.action_hint_tv);
        goldView = (TextView) findView(R.id.red_num_text_view);
        actionButton = (TextView) findView(R.id.action_gold_btn);

        actionButton.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as rapid are dropped first, before the bean is read.
        if (ClickGuard.isRapidClick()){
            return;
        }
        if (v == actionButton || v == containerLayout) {
            // Only state 2 leads to the video; in any other state taps are no-ops, matching the
            // inactive button style set in setInfo.
            if(actionBean.getState() == 2) {
                if (rewardListener != null){
                    rewardListener.playRewardVideo(actionBean);

                    EventTracker.recordEvent(getBaseActivity(), "look_benefit_video");
                }
            }
        }
    }

    @Override
    public void setInfo(Object genericInfo) {
        // The cast expects an ActionBean; any other type throws ClassCastException.
        this.actionBean = (ActionBean) genericInfo;
        titleView.setText(actionBean.getTitle());
        descView.setText(actionBean.getDesc());
        // Gold is prefixed with a multiplication sign, so a gold value of 50 reads × 50.
        goldView.setText(String.format("× %s", actionBean.getGold()));
        if(actionBean.getState() == 2) {
            // The scale animation is attached only in the active state.
            Animation scaleAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.button_scale);
            actionButton.setAnimation(scaleAnimation);
            actionButton.setBackgroundResource(R.drawable.action_btn_shape);
            actionButton.setText("立即领取");
        } else {
            actionButton.setBackgroundResource(R.drawable.action_btn_aeae);
            actionButton.setText(" 已完成 ");
        }
    }
}
