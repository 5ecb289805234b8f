/*
 * Screen showing the result for one issue, whose id arrives as the "issue" intent extra. onCreate
 * attaches an ActionPrizePresenter with this activity as both context and callback, then sets up
 * the title bar and its rules button and binds the views. Last, it asks the presenter for the
 * result. The presenter answers through showResult, which stores resultModel, fills the issue line
 * and the bottom view, and styles the sign-up button. A tap on that button calls presenter.submit,
 * and onFinish then moves the local state to 2. resultModel stays null until the first showResult.
 */
package com.platform.dai.action.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import app.invite.ToastHelper;
import app.util.DeviceUtils;
import action.callback.ActionResultCallback;
import app.run.module.action.presenter.ActionPrizePresenter;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.R;
import com.platform.dai.action.model.ActionResultModel;
import com.platform.dai.action.widget.PrizeBottomView;
import com.platform.dai.activitys.InvitationFriendsActivity;

/**
 * 中奖率页面
 */
public class ActionPrizeActivity extends BaseActivity implements ActionResultCallback,View.OnClickListener {

    /**
     * Created and attached in onCreate, detached in onDestroy.
     */
    public ActionPrizePresenter presenter;

    public NestedScrollView scrollView;
    public BaseTitleBar titleBar2;
    public TextView tvIssue, tvInvite;
    public PrizeBottomView bottomView;
    public Button btnSignUp;

    /**
     * Null if the intent lacks the "issue" extra; it is passed unchanged to loadResult and to
     * submit.
     */
    public String issue;
    public ActionResultModel resultModel;

    /**
     * Empty override; a retry does nothing on this screen.
     */
    @Override
    public void onRetry() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dai_activity_action_prize);

        presenter = new ActionPrizePresenter();
        // Attached before loadResult runs at the end of onCreate, so the presenter has a callback
        // target when it answers.
        presenter.attachView(this, this);

        issue = getIntent().getStringExtra("issue");

        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.action_status_bar));
        titleBar2 = findViewById(R.id.titleBar2);

        titleBar2.setTitle("中奖率");
        titleBar2.showSubmitButton();

        titleBar2.setSubmitButtonBg(R.drawable.drawable_round);
        titleBar2.setSubmitButtonText("活动规则");
        titleBar2.setSubmitButtonTextColor(R.color.colorAccent);
        // The submit button in the title bar opens the rules screen; it does not submit anything.
        titleBar2.setSubmitOnClick(v -> startActivity(new Intent(ActionPrizeActivity.this, ActionRuleActivity.class)));

        // initViews has to run before loadResult, because showResult and onFinish write to
        // tvIssue, bottomView and btnSignUp.
        initViews();

        presenter.loadResult(issue);
    }

    @Override
    public void onDestroy() {
        // Guarded because the presenter is created only in onCreate; detach runs before the
        // superclass teardown.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    public final void initViews() {
        scrollView = findViewById(R.id.scrollView);
        View cvDate = findViewById(R.id.cv_date);
        // Both texts are looked up inside the cv_date container, not in the whole activity layout.
        tvIssue = cvDate.findViewById(R.id.tv_issue);
        tvInvite = cvDate.findViewById(R.id.tv_invite);

        tvInvite.setOnClickListener(this);

        bottomView = findViewById(R.id.prize_bottom);
        btnSignUp = findViewById(R.id.btn_sign_up);

        btnSignUp.setOnClickListener(this);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动距离换算后超过标题栏宽度时，标题栏变为橙色
                if (DeviceUtils.dpToPx(scrollY) > titleBar2.getWidth()) {
                    titleBar2.setTitleBarBackgroundColor("#FF932A");
                } else {
                    // #00000000 has alpha 00, so the bar is fully transparent. With a bar 1080 px
                    // wide it stays transparent until dpToPx(scrollY) exceeds 1080.
                    titleBar2.setTitleBarBackgroundColor("#00000000");
                }
            }
        });
    }

    /**
     * Reads resultModel, so it may only run after showResult has stored a model. States 1 and 2
     * share the orange clickable style and differ only in label.
     */
    public final void updateButtonState(){
        switch (resultModel.getState()){
            case 1:
                btnSignUp.setBackgroundColor(Color.parseColor("#FF5205"));
                btnSignUp.setText("立即报名");
                btnSignUp.setClickable(true);
                break;
            case 2:
                btnSignUp.setBackgroundColor(Color.parseColor("#FF5205"));
                btnSignUp.setText("提高中奖率");
                btnSignUp.setClickable(true);

                break;
            case 3:
                btnSignUp.setBackgroundColor(Color.parseColor("#FF9971"));
                btnSignUp.setText("待开奖");
                // With clickable false the tap no longer reaches onClick, so no submit is sent
                // while the draw is pending.
                btnSignUp.setClickable(false);
                break;
        }
    }

    @Override
    public void showResult(ActionResultModel actionResultModel) {
        resultModel = actionResultModel;

        // date must be non-null; trim strips surrounding whitespace before the value goes into the
        // markup.
        String date = resultModel.getDate().trim();

        // For issueText T and date D, the line renders T「 in #333333, D in #FF9E1E and a closing 」
        // in #333333.
        String issueTitle = String.format("%s「", resultModel.getIssueText());
        String issueTitleColor = "<font color=\"#333333\">" + issueTitle + "</font>";
        String issueDateColor = "<font color=\"#FF9E1E\">" + date + "</font>";
        String issueColor = "<font color=\"#333333\">」</font>";

        String issueHtml = issueTitleColor + issueDateColor + issueColor;

        // Html.fromHtml turns the font tags into colored spans on the TextView.
        tvIssue.setText(Html.fromHtml(issueHtml));

        // Whole model goes to the bottom view before the button is restyled.
        bottomView.setActionModel(resultModel);

        updateButtonState();
    }

    @Override
    public void onFinish() {
        // Called after a successful submit: shows a toast, then updates the button from local
        // state without reloading.
        ToastHelper toast = ToastHelper.create();
        toast.setLongText("报名成功");
        toast.show();

        // resultModel is non-null here whenever onFinish follows a submit, because onClick submits
        // only after a result has arrived.
        resultModel.setState(2);
        updateButtonState();
    }

    @Override
    public void onClick(View v) {

        if(v == tvInvite){ // 邀请好友
            startActivity(new Intent(this, InvitationFriendsActivity.class));

        }else if (v == btnSignUp && resultModel != null){ // 立即报名
            // Passes the current state and the issue from the intent; before a result has
            // loaded there is no state and the tap does nothing.
            presenter.submit(resultModel.getState(), issue);
        }
    }

    /**
     * Empty overrides of BaseActivity callbacks; neither does anything on this screen.
     */
    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }
}
