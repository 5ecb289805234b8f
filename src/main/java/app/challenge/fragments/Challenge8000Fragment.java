/*
 * Screen for the 8000-step challenge, with the same issue display as the 3000 screen but a paid
 * join instead of a reward video. Tapping the button or the sign-up area fetches the 8000 hint.
 * Its reply fills a CloseablePanel with the title, the gold cost and a button label chosen by
 * status. The pay button sends a level 8000 join only for status 1 and otherwise shows a
 * low-balance toast. An accepted join opens the DateTabsView confirmation, whose button asks the
 * shared controller to reload level 8000 entry info.
 */
package app.challenge.fragments;

import com.platform.dai.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.platform.dai.entity.StandardApplyEightInfo;
import com.platform.dai.entity.StandardNextInfo;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.umeng.analytics.MobclickAgent;

import app.challenge.api.ChallengeRepository;
import app.challenge.base.BaseChallengeController;
import app.challenge.cards.CloseablePanel;
import app.challenge.cards.DateTabsView;
import app.core.module.ad.ActionType;
import app.core.module.ad.ChallengeViewHelper;
import app.invite.BaseFragment;
import app.invite.ToastHelper;
import app.network.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

public class Challenge8000Fragment extends BaseFragment implements View.OnClickListener {


    public TextView jackpotText;
    public TextView joinCountText;
    public View dividerView;
    public Button joinButton;
    public View signUpArea;
    public TextView rewardText; // 奖励文本
    public TextView hintText; // 提示文本 hint


    public TextView ruleLinkText;
    public ViewGroup contentContainer;

    public DateTabsView dateTabs;
    public CloseablePanel signUpPanel;

    public BaseChallengeController presenter;  // 基础


    /*每期的信息*/
    public String issue; // 当前期号


    @Override
    public void initView() {
        super.initView();

        View contentBoard = findView(R.id.standard_next_layout);   // 内容区域报名 报名


        joinButton = contentBoard.findViewById(R.id.next_btn);
        joinButton.setOnClickListener(this);


        rewardText = contentBoard.findViewById(R.id.next_tv);
        // The reward and hint texts are fixed strings set here rather than taken from the server.
        rewardText.setText("1000金币  立即报名");


        hintText = contentBoard.findViewById(R.id.next_text_hint);
        hintText.setText("参赛满8000步瓜分奖金");

        signUpArea = contentBoard.findViewById(R.id.relative_layout_report);
        signUpArea.setOnClickListener(this);

        jackpotText = contentBoard.findViewById(R.id.total_gold_view); // 奖池的金额
        joinCountText = contentBoard.findViewById(R.id.total_people_view); // 报名人数

        dividerView = contentBoard.findViewById(R.id.numb_layout);

        contentContainer = findView(R.id.standard_ad_container);

        // The rule link is looked up in standard_next_eight_layout, not in the layout holding the
        // join controls.
        View baseView = findView(R.id.standard_next_eight_layout);
        ruleLinkText = baseView.findViewById(R.id.rule_info_tv);
        ruleLinkText.setOnClickListener(this);

        // Both dialogs are built once per initView and reused each time a hint or join reply
        // arrives.
        signUpPanel = new CloseablePanel(getBaseActivity());


        dateTabs = new DateTabsView(getBaseActivity());

    }


    /********************* 报名数据 **********************/
    public void loadChallengeStatus() {
        // Each tap sends a new hint request and reopens the panel. fetchHint drops failures, so a
        // failed request shows nothing at all.
        ChallengeRepository.fetchHint(new SimpleCallback<StandardApplyEightInfo>() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(StandardApplyEightInfo entity) {
                // A null body shows no panel.
                if (entity == null) return;
                // show the dialog

                signUpPanel.show();

                signUpPanel.setMessage(entity.getTitle());
                signUpPanel.setTitle(String.format("%s", entity.getGold()));
                // Status 2 labels the button with the low-balance text, and every other status,
                // including 1, gets the pay label. E.g. status 3 shows the pay label, yet tapping
                // it takes the low-balance branch below.
                signUpPanel.setPositiveText(entity.getStatus() == 2 ? "余额不足 去赚金币" : "立即支付");

                signUpPanel.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pay event is logged on every tap, whichever branch follows.
                        MobclickAgent.onEvent(getBaseActivity(), "8000_challenge_pay");

                        // 支付状态：1 可报名，其它 金币不足
                        if (entity.getStatus() == 1) {
                            Map<String, String> params = new HashMap<>();
                            // Only the level is sent, as with the 3000 join.
                            params.put("level", "8000");

                            ChallengeRepository.submitJoin(params, new SimpleCallback() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // Shown in onStart, which the repository calls only when the
                                    // server accepts the join.
                                    dateTabs.show();
                                    // The message uses the issue field as it stands when the
                                    // server accepts the join.
                                    dateTabs.setMessage(String.format("成功报名%s达标赛", issue));
                                    dateTabs.setPositiveClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dateTabs.closeDialog();

                                            if (presenter == null) return;
                                            // Reloads level 8000 entry info for the controller's
                                            // listener, if one is still set.
                                            presenter.submitLevel(8000);


                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(Object entity) {

                                }

                                @Override
                                public void onFailure(String message) {
                                    // Shows the failure message the repository passed on from the
                                    // request.
                                    ToastHelper helper = ToastHelper.create();
                                    helper.setLongText(message);
                                    helper.show();
                                }
                            });

                        } else {
                            ToastHelper helper = ToastHelper.create();
                            helper.setLongText("金币不足，去做任务赚金币吧！");
                            helper.show();
                        }

                        // The panel closes right after the tap in both branches, before any join
                        // reply arrives. The confirmation comes later as a separate dialog.
                        signUpPanel.dismiss();

                    }
                });
            }
        });

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }


    @Override
    public void onClick(View v) {
        // 跳转到页面
        if (v == ruleLinkText) {
            Intent intent = new Intent(getBaseActivity(), WebViewObjActivity.class);
            intent.putExtra("titleName", "活动规则");
            intent.putExtra("url", "https://activity.example/ng/activityRules");
            startActivity(intent);
            MobclickAgent.onEvent(getBaseActivity(), "entry_rule");
        } else if (v == signUpArea || v == joinButton) {
            // No video here: the tap goes straight to the hint request.
            loadChallengeStatus();


            //埋点
            String eventName = "";
            if (v == signUpArea) {
                eventName = "sign_up_next_issue_8000";
            } else {
                eventName = "8000_sign_up_button";
            }
            // Events go directly to MobclickAgent, e.g. tapping the sign-up area logs
            // sign_up_next_issue_8000.
            MobclickAgent.onEvent(getBaseActivity(), eventName);
        }
    }

    public final void showGuide() {
        // Returns quietly when detached. contentContainer is bound in initView, so this needs
        // initView to have run.
        if (getBaseActivity() == null) return;
        ChallengeViewHelper.show(getBaseActivity(), ActionType.GUIDE, contentContainer);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_challenge_8000;
    }


    public static Challenge8000Fragment newInstance(BaseChallengeController presenter) {
        Bundle bundle = new Bundle();
        Challenge8000Fragment fragment = new Challenge8000Fragment();
        fragment.setArguments(bundle);

        // The presenter is held only in the field. A fragment rebuilt by the system through its
        // no-argument constructor has a null presenter, which the confirmation button checks for.
        fragment.presenter = presenter;

        return fragment;
    }


    /**
     * If isNextIssue is true, the sign-up area is shown with an animation. If false, it is hidden
     * and nextInfo is bound; a null nextInfo leaves the button and divider hidden.
     */
    public void showIssue(String issue, boolean isNextIssue, StandardNextInfo nextInfo) {
        // Button and divider start hidden; only bindInfo with non-null info shows them again.
        joinButton.setVisibility(View.GONE);

        signUpArea.clearAnimation();
        signUpArea.setVisibility(isNextIssue ? View.VISIBLE : View.GONE);


        dividerView.setVisibility(View.GONE);

        if (!isNextIssue) {
            // 为显示下期
            bindInfo(nextInfo);
        } else {
            // 显示下期
            Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale);
            // The new scale animation is cancelled and reset before it is attached to the sign-up
            // area, whose old animation was cleared above.
            loadingAnimation.cancel();
            loadingAnimation.reset();
            signUpArea.setAnimation(loadingAnimation);
        }

        // This is set after bindInfo, so the parameter overrides the issue from nextInfo.
        this.issue = issue;
        showGuide();

    }


    public void bindInfo(StandardNextInfo basicInfo) {
        if (basicInfo == null) return;
        signUpArea.setVisibility(View.GONE);  // 隐藏旋转
        joinButton.setVisibility(View.VISIBLE); // 显示报名按钮
        dividerView.setVisibility(View.VISIBLE); // 显示分割线
        // Status 5 offers a clickable sign-up for the next issue. Status 4 shows the
        // already-registered text with the issue number and disables clicks. Other statuses hide
        // button and divider, while the jackpot and join count are filled regardless.
        if (basicInfo.getStatus() == 5) {
            //可加入
            joinButton.setText("报名下一期");
            joinButton.setClickable(true);
        } else if (basicInfo.getStatus() == 4) {
            // 下一期 已报名
            joinButton.setClickable(false);
            joinButton.setText(String.format("下期（%s）8000步达标赛已报名", basicInfo.getIssue()));
        } else {
            // 其它结果不显示
            joinButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        jackpotText.setText(String.format("%s", basicInfo.getJackpot()));
        joinCountText.setText(String.format("%s", basicInfo.getJoin()));

        // showIssue overwrites this with its own issue parameter right after bindInfo returns.
        issue = basicInfo.getIssue();
        showGuide();
    }

}
