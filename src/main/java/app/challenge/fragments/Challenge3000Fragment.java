/*
 * Screen for the 3000-step challenge. The parent supplies issue data through showIssue, which
 * either animates the next-issue sign-up area or binds StandardNextInfo into the join button,
 * jackpot and join count. Tapping the button or the sign-up area plays a reward video, and only a
 * completed video sends a level 3000 join. Once the server accepts it, a DateTabsView confirmation
 * appears whose button asks the shared BaseChallengeController to reload level 3000 entry info.
 * The controller is held in a field, not in the arguments bundle.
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

import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.entity.StandardNextInfo;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.umeng.analytics.MobclickAgent;

import app.challenge.api.ChallengeRepository;
import app.challenge.base.BaseChallengeController;
import app.challenge.cards.DateTabsView;
import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.core.module.ad.ChallengeViewHelper;
import app.invite.BaseFragment;
import app.invite.ToastHelper;
import app.network.SimpleCallback;
import app.stats.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class Challenge3000Fragment extends BaseFragment implements View.OnClickListener {


    public TextView jackpotText;   // 奖池
    public TextView joinCountText; // 报名人数
    public View dividerView;       // 分割线
    public Button joinButton;      // 报名区域
    public View signUpArea;       // 下期报名

    public TextView ruleLinkText;         // 活动规则

    public ViewGroup contentContainer;

    public DateTabsView dateTabs;

    public BaseChallengeController presenter;  // 基础事件控制器

    /*每期的信息*/
    public String issue; // 当前期号

    /*显示引导*/
    public final void showGuide() {
        // Returns quietly when detached from an activity. contentContainer is bound in initView,
        // so call this only after that.
        if (getBaseActivity() == null) return;
        ChallengeViewHelper.show(getBaseActivity(), ActionType.GUIDE, contentContainer);
    }

    @Override
    public void initView() {
        super.initView();

        // The join controls and counters live inside standard_next_layout, while the rule link
        // lives in standard_run_layout.
        View contentBoard = findView(R.id.standard_next_layout);   // 内容区域报名 报名


        joinButton = contentBoard.findViewById(R.id.next_btn);
        joinButton.setOnClickListener(this);

        signUpArea = contentBoard.findViewById(R.id.relative_layout_report);
        signUpArea.setOnClickListener(this);

        jackpotText = contentBoard.findViewById(R.id.total_gold_view); // 奖池的金额
        joinCountText = contentBoard.findViewById(R.id.total_people_view); // 报名人数

        dividerView = contentBoard.findViewById(R.id.numb_layout);

        contentContainer = findView(R.id.standard_ad_container);

        View baseView = findView(R.id.standard_run_layout);
        ruleLinkText = baseView.findViewById(R.id.rule_info_tv);
        ruleLinkText.setOnClickListener(this);


        // One dialog instance is built per initView and reused for every join confirmation.
        dateTabs = new DateTabsView(getBaseActivity());

    }


    /**
     * Nothing is written to outState here, so issue is not kept across recreation by this method.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }


    @Override
    public void onClick(View v) {
        // 跳转到页面
        if (v == ruleLinkText) {
            // Rules open in WebViewObjActivity, which receives the titleName and url extras.
            Intent intent = new Intent(getBaseActivity(), WebViewObjActivity.class);
            intent.putExtra("titleName", "活动规则");
            intent.putExtra("url", "https://activity.example/ng/activityRules");
            startActivity(intent);
            MobclickAgent.onEvent(getBaseActivity(), "entry_rule");

        } else if (v == signUpArea || v == joinButton) {

            // The video starts before the event is recorded. The event name only tells which of
            // the two views was tapped, e.g. the sign-up area records sign_up_next_issue.
            watchAdThenJoin(v);

            //埋点
            String eventName = "";
            if (v == signUpArea) {
                eventName = "sign_up_next_issue";
            } else {
                eventName = "3000_sign_up_button";
            }
            EventTracker.recordEvent(getBaseActivity(), eventName, "do_challenge3000");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_challenge_3000;
    }


    public static Challenge3000Fragment newInstance(BaseChallengeController presenter) {
        Bundle bundle = new Bundle();
        Challenge3000Fragment fragment = new Challenge3000Fragment();
        fragment.setArguments(bundle);

        // A fragment rebuilt by the system through its no-argument constructor gets no presenter,
        // so the confirmation button checks it for null.
        fragment.presenter = presenter;

        return fragment;
    }


    /**
     * If isNextIssue is true, the sign-up area is shown with an animation. If false, it is hidden
     * and nextInfo is bound; a null nextInfo leaves the button and divider hidden.
     */
    public void showIssue(String issue, boolean isNextIssue, StandardNextInfo nextInfo) {
        // Button and divider start hidden so nothing from the previous call lingers; only bindInfo
        // with non-null info shows them again.
        joinButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        signUpArea.clearAnimation();
        signUpArea.setVisibility(isNextIssue ? View.VISIBLE : View.GONE);

        if (!isNextIssue) {
            // 为显示下期
            bindInfo(nextInfo);
        } else {
            // 显示下期
            Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale);
            // The freshly loaded scale animation is cancelled and reset before being attached to
            // the sign-up area, whose old animation was cleared above.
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
        // Status 5 makes the button a clickable sign-up for the next issue. Status 4 shows the
        // already-registered text with the issue number and disables clicks. Any other status
        // hides button and divider, yet the jackpot and join count below are still filled.
        if (basicInfo.getStatus() == 5) {
            //可加入
            joinButton.setText("报名下一期");
            joinButton.setClickable(true);
        } else if (basicInfo.getStatus() == 4) {
            // 下一期 已报名
            joinButton.setText(String.format("下期（%s）3000步达标赛已报名", basicInfo.getIssue()));
            joinButton.setClickable(false);
        } else {
            // 其它结果不显示
            joinButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        jackpotText.setText(String.format("%s", basicInfo.getJackpot()));
        joinCountText.setText(String.format("%s", basicInfo.getJoin()));

        // When called from showIssue, this value is overwritten right after by that method's issue
        // parameter.
        issue = basicInfo.getIssue();
        showGuide();
    }


    /********************** 加入请求 *************************/


    public void watchAdThenJoin(final View clickedView) {
        // Only onCompleted joins: a video closed without its reward or a failed video never joins.
        AdVideoManager.showRewardVideo(getActivity(), ActionType.REWARD_VIDEO, new AdVideoCallback() {
            @Override
            public void onCompleted() {
                // Records video completion before any join is attempted.
                EventTracker.recordEvent(getBaseActivity(), "look_challenge3000_video_finish");

                /*******直接报名即可********/
                Map<String, String> params = new HashMap<>();
                // Only the level is sent; unlike submitLevel, no step count is included.
                params.put("level", "3000");
                // The confirmation dialog opens in onStart, which the repository calls only when
                // the server accepts the join. Its button closes the dialog and reloads level 3000
                // info.
                ChallengeRepository.submitJoin(params, new SimpleCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        dateTabs.show();
                        // The message uses the issue field as it stands when the join is accepted.
                        dateTabs.setMessage(String.format("成功报名%s达标赛", issue));
                        dateTabs.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dateTabs.closeDialog();
                                if (presenter == null) return;
                                // Reloads level 3000 entry info, which reaches the controller's
                                // listener only if one is still set.
                                presenter.submitLevel(3000);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object entity) {

                    }

                    @Override
                    public void onFailure(String message) {
                        // Shows the failure message passed on by the repository.
                        ToastHelper helper = ToastHelper.create();
                        helper.setLongText(message);
                        helper.show();
                    }
                });

                /******************* 报名 **************************/

                if (clickedView != null) {
                    // Clickability is restored only on completion; onShown and onFailed do
                    // nothing.
                    clickedView.setClickable(true);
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

}
