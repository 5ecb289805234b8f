/*
 * Shows the draw result for the single issue named by the "issue" intent extra. onCreate sets up
 * the title bar, views and winner list, then asks the ResultPresenter to load that issue. The
 * loaded model arrives through showResult, which stores it in resultModel and fills the header,
 * result block, claim button, bottom view and winner list. resultModel is the shared state that
 * the claim button, the expand toggle and onRetry all read, and it is null until showResult has
 * run. Claim taps go back through the presenter, and the presenter is detached again in onDestroy.
 */
package com.platform.dai.action.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.R;
import com.platform.dai.action.model.ActionResultModel;
import com.platform.dai.action.widget.PrizeBottomView;
import com.platform.dai.activitys.InvitationFriendsActivity;

import action.ui.ActionUserAdapter;
import app.main.core.action.presenter.ResultPresenter;
import action.callback.ActionResultCallback;
import app.util.DeviceUtils;

public class PrizeResultActivity extends BaseActivity implements ActionResultCallback, View.OnClickListener {
    /**
     * Created and attached in onCreate and detached in onDestroy; loading, the claim action and
     * the winner list all go through it.
     */
    public ResultPresenter presenter;
    public BaseTitleBar titleBar;
    public NestedScrollView scrollView;

    public TextView issueText;
    public TextView inviteButton;

    public TextView claimButton;
    public TextView expandButton;
    public RecyclerView recyclerView;
    public TextView winnersLabel;
    public View winnersDivider;
    public ImageView resultImage;
    public TextView resultText;
    public PrizeBottomView bottomView;

    /**
     * Read from the "issue" extra and passed unchanged to loadDetail and handleAction;
     * getStringExtra yields null when the extra is absent.
     */
    public String issue;
    public ActionUserAdapter adapter;
    /**
     * Null until showResult runs; onRetry, the expand branch of onClick and updateClaimButton all
     * check for this before using it.
     */
    public ActionResultModel resultModel;
    /**
     * Whether the full winner list is shown; toggled by the expand button and passed to
     * buildWinners.
     */
    public boolean expanded = false;

    @Override
    public void onRetry() {
        if (resultModel == null) {
            return;
        }
        // Before a result has arrived this does nothing. Otherwise the bag is marked claimed and
        // only the claim button is redrawn.
        resultModel.setLuckbagState(1);
        updateClaimButton();
    }

    @Override
    public void onClick(View v) {
        if (v == expandButton && resultModel != null) {
            // Before a result has arrived there is no list to expand, and the tap does nothing.
            expanded = !expanded;
            updateExpandButton();
        } else if (v == claimButton) {
            // Claim taps send action code 3 with the issue; updateClaimButton makes this button
            // non-clickable once luckbagState is 1.
            presenter.handleAction(3, issue);
        } else if (v == inviteButton) {
            // The invite button opens the invitation screen without extras.
            startActivity(new Intent(this, InvitationFriendsActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_result);
        presenter = new ResultPresenter();
        // Attached before any presenter call so that later callbacks have a view to reach.
        presenter.attach(this, this);

        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.action_status_bar));
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("开奖结果");
        titleBar.showSubmitButton();
        titleBar.setSubmitButtonBg(R.drawable.sigh_in_bg);
        titleBar.setSubmitButtonText("活动规则");
        titleBar.setSubmitButtonTextColor(R.color.action_rule_text);
        titleBar.setSubmitOnClick(v -> startActivity(new Intent(this, ActionRuleActivity.class)));

        // Must come before the list setup below, because initViews is what assigns recyclerView.
        initViews();

        issue = getIntent().getStringExtra("issue");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActionUserAdapter(this);
        recyclerView.setAdapter(adapter);

        // Loading comes last because showResult ends in updateExpandButton, which needs the
        // adapter created just above.
        presenter.loadDetail(issue);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * Looks up views inside two included headers; invite, claim and expand all share this activity
     * as their listener, and onClick tells them apart by identity.
     */
    public final void initViews() {
        scrollView = findViewById(R.id.scrollView_action);

        View inviteHeader = findViewById(R.id.prize_head_include);
        issueText = inviteHeader.findViewById(R.id.title_qi);
        inviteButton = inviteHeader.findViewById(R.id.invitation_text_view);
        inviteButton.setOnClickListener(this);

        View winHeader = findViewById(R.id.prize_center_include);
        claimButton = winHeader.findViewById(R.id.get_at_once_view);
        claimButton.setOnClickListener(this);
        expandButton = winHeader.findViewById(R.id.more_text_view);
        expandButton.setOnClickListener(this);
        recyclerView = winHeader.findViewById(R.id.recyclerView_center);
        winnersLabel = winHeader.findViewById(R.id.view_prize_hint);
        winnersDivider = winHeader.findViewById(R.id.prize_fudai_layou);
        resultImage = winHeader.findViewById(R.id.prize_result_image);
        resultText = winHeader.findViewById(R.id.prize_result_text_View);

        bottomView = findViewById(R.id.prize_bottom_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Title bar becomes opaque once scrolled far enough
                if (DeviceUtils.dpToPx(scrollY)  > titleBar.getWidth()) {
                    titleBar.setTitleBarBackgroundColor("#FF932A");
                } else {
                    // Fully transparent ARGB, restored whenever the view scrolls back under the
                    // threshold.
                    titleBar.setTitleBarBackgroundColor("#00000000");
                }
            }
        });
    }

    /**
     * luckbagState 1 gives the grey, non-clickable claimed look; any other value gives the
     * clickable claim look.
     */
    public final void updateClaimButton() {
        if (resultModel == null) {
            return;
        }
        if (resultModel.getLuckbagState() == 1) {
            claimButton.setText(" 已领取 ");
            claimButton.setBackgroundResource(R.drawable.action_btn_aeae);
            claimButton.setClickable(false);
        } else {
            claimButton.setText("立即领取");
            claimButton.setBackgroundResource(R.drawable.action_btn_start_shape);
            claimButton.setClickable(true);
        }
    }

    /**
     * Label and arrow follow expanded, and the list is rebuilt from nothing each time: it is
     * cleared, then filled with buildWinners(expanded, winners). resultModel must be non-null
     * here; onClick guards for that and showResult assigns it first.
     */
    public final void updateExpandButton() {
        expandButton.setText(expanded ? "收起数据" : "查看更多");
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                expanded ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0);
        adapter.clearItems();
        adapter.addItems(presenter.buildWinners(expanded, resultModel.getWinners()));
    }

    @Override
    public void showResult(ActionResultModel model) {
        // Stored first because updateClaimButton and updateExpandButton both read resultModel.
        resultModel = model;

        String date = model.getDate().trim();
        String prefix = String.format("%s「", model.getIssueText());
        // The header is issue text plus an opening corner bracket, the trimmed date in a highlight
        // colour, then the closing bracket. For example, issue text "A" and date " B " render as
        // A「B」 with only B highlighted.
        issueText.setText(Html.fromHtml(
                "<font color=\"#333333\">" + prefix + "</font><font color=\"#FF9E1E\">" + date + "</font><font color=\"#333333\">」</font>"));

        // State 1 shows the not-won image together with the winners label and divider; any other
        // state shows the not-joined image and hides both.
        if (model.getState() == 1) {
            resultText.setText("很遗憾！您未中奖");
            resultImage.setImageResource(R.mipmap.result_not_won);
            winnersLabel.setVisibility(View.VISIBLE);
            winnersDivider.setVisibility(View.VISIBLE);
        } else {
            resultText.setText("很遗憾！您未参与");
            resultImage.setImageResource(R.mipmap.result_not_joined);
            winnersLabel.setVisibility(View.GONE);
            winnersDivider.setVisibility(View.GONE);
        }

        // Claim button first, then the bottom view, then the winner list, which depends on
        // resultModel already being set.
        updateClaimButton();
        bottomView.setActionModel(model);
        updateExpandButton();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

}
