/*
 * Runs the step-challenge screen: a title bar and stats header, two tabs that swap a 3000-step and
 * an 8000-step child fragment inside list_container, and a login gate that replaces the content
 * when no usable user is present. initView binds the views, registers the "userinfo" receiver,
 * adds f3000 as the default child and starts the countdown. It also creates one
 * BaseChallengeController that both children share. submitLevel(targetStep) requests data for the
 * current tab, and this fragment is the controller's StandardInfoListener, whose showInfo renders
 * a StandardInfo into the header and the matching child. targetStep and mCurFragment must follow
 * the visible tab, because showInfo, the record link and the result dialog all route by
 * targetStep. onDestroy stops the countdown and unregisters the receiver.
 */
package app.challenge.fragments;

import com.platform.dai.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.entity.PresentInfo;
import com.platform.dai.entity.PreviousInfo;
import com.platform.dai.entity.StandardInfo;
import com.platform.dai.entity.StandardNextInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.umeng.analytics.MobclickAgent;

import app.invite.BaseFragment;
import app.challenge.base.BaseChallengeController;
import app.challenge.cards.ToggleableStatusPanel;
import app.ui.callback.StandardInfoListener;
import app.user.UserSession;

/**
 * Overview: 挑战赛
 */
public class ChallengeFragment extends BaseFragment implements View.OnClickListener,
        StandardInfoListener {
    public BaseTitleBar titleBar;
    public TextView reachWinner, stepTarget, reachJackpot, points;
    public TextView mTv3000, mTv8000;
    public ImageView ivBanner;

    public View statusView;
    /**
     * Both children are built once in initView with the shared controller and are reused on every
     * tab switch.
     */
    public Challenge3000Fragment f3000;
    public Challenge8000Fragment f8000;
    /**
     * The child currently shown; switchFragment is given this value as the fragment to replace.
     */
    public Fragment mCurFragment;
    public FragmentManager fragmentManager;
    public RelativeLayout notLoginLayout;

    /**
     * Either 3000 or 8000, set only in initView and the tab clicks; every step-dependent branch
     * below compares against these two values.
     */
    public int targetStep;

    /**
     * Dialog that reports the previous issue's result; built once in initView and reused by
     * showInfo.
     */
    public ToggleableStatusPanel toggleableDialog;

    public Button mBtnLogin;

    public NestedScrollView scrollView;

    /**
     * Shared with both child fragments; it fetches data, runs the countdown timer and performs tab
     * styling and fragment switching.
     */
    public BaseChallengeController apiController;

    public static ChallengeFragment newInstance() {
        Bundle args = new Bundle();
        ChallengeFragment fragment = new ChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_challenge;
    }


    /**
     * Listens for the "userinfo" broadcast and re-applies the login gate; exceptions are caught so
     * a failing refresh cannot crash the receiver.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshLoginState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        // The controller must exist before the child fragments are built and before any
        // submitLevel call, because both depend on it.
        apiController = new BaseChallengeController(getActivity());
        apiController.setListener(this);
        titleBar = findView(R.id.title_bar);
        titleBar.setup();
        titleBar.setTitleBarBackgroundColor("#30E4CB");
        titleBar.setTitle("001期");
        scrollView = findView(R.id.scrollView);

        View statsView = findView(R.id.layoutStats);
        ImageView top = statsView.findViewById(R.id.top_iv);
        ImageView shadow = statsView.findViewById(R.id.shadow_iv);

        Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_anim);
        Animation shadowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shadow_anim);

        top.startAnimation(topAnimation);
        shadow.startAnimation(shadowAnimation);

        listJoinTips = statsView.findViewById(R.id.list_join_tips);
        reachWinner = statsView.findViewById(R.id.winner);
        stepTarget = statsView.findViewById(R.id.win_target);
        statusView = statsView.findViewById(R.id.verticalDivider);
        points = statsView.findViewById(R.id.points);
        reachJackpot = statsView.findViewById(R.id.reach_jackpot);
        timerText = statsView.findViewById(R.id.timer);
        countdown = statsView.findViewById(R.id.countdown);

        // 参赛记录和活动规则
        tvRecord = statsView.findViewById(R.id.tvRecord);
        tvRecord.setOnClickListener(this);
        tvRule = statsView.findViewById(R.id.tvRule);
        tvRule.setOnClickListener(this);

        // banner
        ivBanner = statsView.findViewById(R.id.ivBanner);

        mTv3000 = findView(R.id.mTv3000);
        mTv3000.setOnClickListener(this);
        mTv8000 = findView(R.id.mTv8000);
        mTv8000.setOnClickListener(this);

        // 登录
        notLoginLayout = findView(R.id.mRlNotLogin);
        mBtnLogin = findView(R.id.btnLogin);
        mBtnLogin.setOnClickListener(this);


        // 登陆状态注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("userinfo");
        // Registered on the host activity, not on the fragment, so it must be unregistered there
        // in onDestroy.
        getActivity().registerReceiver(loginReceiver, intentFilter);


        // Both children receive the same controller instance, so its listener and timer are shared
        // with this fragment.
        f3000 = Challenge3000Fragment.newInstance(apiController);
        f8000 = Challenge8000Fragment.newInstance(apiController);

        // 初始化显示
        fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only f3000 is added here; f8000 is passed to switchFragment only when its tab is first
        // clicked.
        fragmentTransaction.add(R.id.list_container, f3000).commit();
        // 默认显示3000步
        mCurFragment = f3000;
        targetStep = 3000;

        // 倒计时
        apiController.startCountdown(timerText);

        toggleableDialog = new ToggleableStatusPanel(getBaseActivity());

        // Loads the page background into ivBanner through Glide, with a listener attached.
        RequestBuilder<Drawable> bannerRequest = Glide.with(this).load(R.mipmap.ng_challenge_page_bg);

        // Both callbacks return false, so Glide still sets the result or error on the target
        // itself.
        bannerRequest.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }


            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // An animated resource would otherwise stop after its own loop count;
                // Integer.MAX_VALUE keeps it repeating.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(Integer.MAX_VALUE);
                }

                return false;
            }
        });
        bannerRequest.into(ivBanner);

        // Runs last so the gate sees fully bound views and hides or shows the title bar and scroll
        // view.
        refreshLoginState();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        apiController.submitLevel(targetStep);
    }

    /**
     * Returns early while notLoginLayout is unbound, so a broadcast that arrives before initView
     * changes nothing.
     */
    public final void refreshLoginState() {

        if (notLoginLayout == null) {
            return;
        }

        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        // A null user or a user status of 4 both count as logged out; the login layout then
        // replaces the title bar and scroll view.
        if (userInfo == null || userInfo.getStatus() == 4) {
            notLoginLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        } else {
            notLoginLayout.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1003 is the request code the login button uses. resultCode is not checked, so data for
        // the current tab is requested again even if login did not finish.
        if (requestCode == 1003) {
            apiController.submitLevel(targetStep);
        }

    }

    /**
     * Leaving out super means no child fragment state is saved, so after recreation initView
     * builds fresh children.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不调用 super, 不保存 Fragment 状态
    }

    public TextView countdown;
    public TextView listJoinTips;
    public TextView timerText;

    public TextView tvRecord;
    public TextView tvRule;

    @Override
    public void onClick(View v) {
        if (v == tvRecord) {
            Intent intent = new Intent(getBaseActivity(), WebViewObjActivity.class);
            // Any targetStep other than 3000 gets the 8000 title; the step count also goes into
            // the record page URL as stepNumber.
            intent.putExtra("titleName", targetStep == 3000 ? "3000步参赛记录" : "8000步参赛记录");
            intent.putExtra("url", String.format("%s?stepNumber=%s", "https://app.example/ng/ranking", targetStep));
            startActivity(intent);

            MobclickAgent.onEvent(getBaseActivity(), "entry_record");
        } else if (v == tvRule) {
            Intent intent = new Intent(getBaseActivity(), WebViewObjActivity.class);
            intent.putExtra("titleName", "活动规则");
            intent.putExtra("url", "https://app.example/ng/activityRules");
            startActivity(intent);

            MobclickAgent.onEvent(getBaseActivity(), "entry_rule");
        } else if (v == mTv3000) {
            // switchFragment receives the old mCurFragment, so mCurFragment is updated only after
            // the switch. Clicking the tab that is already selected still switches and submits
            // again.
            apiController.selectTab(mTv3000, mTv8000);
            // 切换页面
            apiController.switchFragment(fragmentManager, f3000, mCurFragment);
            mCurFragment = f3000;
            apiController.submitLevel(3000);
            targetStep = 3000;
            // 3000步埋点
            MobclickAgent.onEvent(getBaseActivity(), "challenge_match_3000");
        } else if (v == mTv8000) {
            apiController.selectTab(mTv8000, mTv3000);
            apiController.switchFragment(fragmentManager, f8000, mCurFragment);
            mCurFragment = f8000;
            apiController.submitLevel(8000);
            targetStep = 8000;
            // 8000步埋点
            MobclickAgent.onEvent(getBaseActivity(), "challenge_match_8000");
        } else if (v == mBtnLogin) {
            startActivityForResult(new Intent(getBaseActivity(), LoginActivity.class), 1003);
        }

    }

    @Override
    public void onDestroy() {
        if (apiController != null) {
            apiController.stopCountdown();
        }
        if (loginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void showInfo(StandardInfo info) {

        if (info.getPresent() != null) {
            PresentInfo present = info.getPresent();

            titleBar.setTitle(present.getIssue());
            reachWinner.setText(String.format("%s", present.getExpect()));
            stepTarget.setText("达标总数: ");
            stepTarget.append(apiController.colorize(String.format("%s", present.getReach()), "#FFE724"));
            stepTarget.append(" 总奖池: ");
            stepTarget.append(apiController.colorize(String.format("%s", present.getJackpot()), "#FFE724"));

            statusView.setVisibility(View.VISIBLE);
            points.setText(info.getStatusStr(present.getStatus()));
            reachJackpot.setText(String.format("%s/%s步", present.getStep(), targetStep));
            listJoinTips.setText(String.format("%s", present.getTitle()));
            countdown.setText(info.getTimeStr(present.getStatus()));
        }
        // Applies only when no issue is running, so present data is never overwritten by next.
        if (info.getNext() != null && info.getPresent() == null) {
            StandardNextInfo next = info.getNext();

            titleBar.setTitle(next.getIssue());

            reachWinner.setText(String.format("%s", next.getJackpot()));

            // With status 5, stepTarget shows the join count and the divider is hidden. Any other
            // status hides stepTarget and moves the join count into reachJackpot beside the status
            // text.
            if (next.getStatus() == 5) {
                stepTarget.setVisibility(View.VISIBLE);
                stepTarget.setText("已有 ");
                stepTarget.append(apiController.colorize(String.format("%s", next.getJoin()), "#FFE724"));
                stepTarget.append(" 人报名参加");

                statusView.setVisibility(View.INVISIBLE);

            } else {
                stepTarget.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                reachJackpot.setText(String.format("%s 人报名参加", next.getJoin()));
                points.setText(info.getStatusStr(next.getStatus()));
            }

            // 修改Fragment的版本
            if (targetStep == 3000 && f3000 != null) {
                // The boolean passed is whether next has status 5; only the child for the current
                // targetStep is updated.
                f3000.showIssue(next.getIssue(), next.getStatus() == 5, next);
            } else if (targetStep == 8000) {
                if (f8000 != null) {
                    f8000.showIssue(next.getIssue(), next.getStatus() == 5, next);
                }
            }
            listJoinTips.setText(String.format("%s", next.getTitle()));
            countdown.setText(info.getTimeStr(next.getStatus()));

        }

        // When an issue is running and another is queued, the active child gets the next issue's
        // data.
        if (info.getPresent() != null && info.getNext() != null) {
            if (targetStep == 3000 && f3000 != null) {
                f3000.bindInfo(info.getNext());
            } else if (targetStep == 8000) {
                if (f8000 != null) {
                    f8000.bindInfo(info.getNext());
                }
            }
        }
        // No dialog when there is no previous issue or when its popup flag equals 1.
        if (info.getPrevious() == null) {
            return;
        }
        PreviousInfo previous = info.getPrevious();
        if (previous.getPopup() == 1) {
            return;
        }


        toggleableDialog.show();
        toggleableDialog.updateState(previous.getStatus() == 1);
        // For issue "002期", a previous status of 1 reads "恭喜获得-002期" and any other status reads
        // "很遗憾-002期未达标"; the title shows the gold value.
        toggleableDialog.setMessage(String.format("%s%s%s", previous.getStatus() == 1 ? "恭喜获得-" : "很遗憾-", previous.getIssue(), previous.getStatus() == 1 ? "" : "未达标"));
        toggleableDialog.setTitle(String.format("%s", previous.getGold()));
        toggleableDialog.setPositiveText("报名下一期");
        toggleableDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 3000 child joins via watchAdThenJoin(null) and the 8000 child reloads its
                // status; the dialog is then dismissed either way.
                if (targetStep == 3000 && f3000 != null) {
                    f3000.watchAdThenJoin(null);
                } else if (targetStep == 8000) {
                    if (f8000 != null) {
                        f8000.loadChallengeStatus();
                    }
                }

                toggleableDialog.dismiss();
            }
        });


    }
}
