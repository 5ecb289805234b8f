/*
 * Shows the user's profile page: avatar, name, invite code, gold balance with its money value,
 * achievement icons and a banner ad. Each tapped row opens its own screen. initView binds the
 * views, registers a receiver for the "userinfo" broadcast action, and draws either the profile or
 * the logged-out state from the UserSession snapshot. onLazyLoad, that receiver and results from
 * the achievement, wallet and withdrawal screens fetch gold, and achievements where the path calls
 * for it, through UserApi; the callbacks write straight into the bound views. The userInfo field
 * is the shared state these refreshes read, and a status of 4 is handled like having no user.
 */
package app.home.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelor.run.image.view.CircleImageView;
import com.platform.dai.R;
import com.platform.dai.activitys.AchievementActivity;
import com.platform.dai.activitys.CustomerServiceAvtivity;
import com.platform.dai.activitys.InvitationFriendsActivity;
import com.platform.dai.activitys.RunningRecordActivity;
import com.platform.dai.activitys.SettingActivity;
import com.platform.dai.entity.AcheIconInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.UserTotalGold;
import com.platform.dai.user.ui.InvitationCodeActivity;
import com.platform.dai.user.ui.UserInfoActivity;
import com.platform.dai.user.ui.WalletActivity;
import com.platform.dai.user.ui.WithdrawalHistoryActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.umeng.analytics.MobclickAgent;

import app.core.module.ad.ActionType;
import app.core.module.ad.ChallengeViewHelper;
import app.invite.BaseFragment;
import app.network.SimpleCallback;
import app.user.LoginHelper;
import app.user.UserSession;
import app.user.api.UserApi;
import app.util.ClickGuard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Serves as the click listener for every tappable view it binds, so the switch on view id in
 * onClick is the single place that routes taps.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    //个人数据
    public RelativeLayout personalDataLayout;
    //设置
    public ImageView settingButton;
    //头像
    public CircleImageView avatarImage;
    //姓名
    public TextView nameText;
    //邀请码
    public TextView inviteCodeText;
    //复制邀请码
    public TextView copyCodeText;
    //邀请好友布局
    public RelativeLayout inviteFriendsLayout;
    //成就布局
    public RelativeLayout achievementLayout;
    //运动记录布局
    public RelativeLayout stepCountLayout;
    //身体数据布局
    public RelativeLayout bodyDataLayout;
    //钱包布局
    public RelativeLayout walletLayout;
    //填写邀请码按钮
    public Button inviteCodeButton;
    //联系我们
    public RelativeLayout customerServiceLayout;
    //提现试图
    public RelativeLayout withdrawalLayout;

    /**
     * Shows the raw gold count from the latest fetch, or "--" in the logged-out state.
     */
    public TextView currentGoldText;

    /**
     * loadGold sets this at once to the fetched money value, then animateGoldCount overwrites it
     * frame by frame with two decimals.
     */
    public TextView moneyText;

    /**
     * Bound to the message-count view id but used as a flashing hint: loadGold shows and animates
     * it only when the fetched extract value is 0.
     */
    public TextView extractArrow;

    public ImageView messageButton;

    /**
     * Host view that showBannerAd places the banner ad into.
     */
    public ViewGroup bannerContainer;

    /**
     * Up to three achievement icons, filled in the order 1, 2, 3 from the fetched URL list.
     */
    public CircleImageView achievementIcon3;
    public CircleImageView achievementIcon2;
    public CircleImageView achievementIcon1;

    /**
     * Shows the achievement count that comes with the icon list.
     */
    public TextView badgeCount;

    /**
     * Wraps the icons and count; hidden when the fetch returns no icons and in the logged-out
     * state.
     */
    public View achievementPanel;
    public TextView withdrawalText;

    /**
     * Made visible only in the status 0 branch of refreshUserInfoView and hidden by
     * showLoggedOutState.
     */
    public View inviteContainer;
    /**
     * Numeric copy of the last fetched gold count, written by the gold fetch callback.
     */
    public int currentGold;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads from it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Snapshot of the session user, replaced from UserSession on broadcasts or from a result
     * extra; null is drawn as logged out.
     */
    public UserInfo userInfo;

    /**
     * Holds the last alpha animation loaded for the hint; showLoggedOutState clears the hint's
     * animation only once one has been loaded.
     */
    public Animation goldAnim;

    /**
     * Handles any broadcast with the "userinfo" action by rereading the session user and
     * redrawing; the work goes through runOnUiThread because it updates views.
     */
    public BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a host activity there is nowhere to post the work, so the broadcast is
            // ignored.
            if(getActivity() == null){
                return;
            }
            getActivity().runOnUiThread(() -> {
                try {
                    // The user is reread from the session rather than from the intent, so the
                    // broadcast needs no extras.
                    userInfo = UserSession.getInstance().getUserInfo();
                    // loadGold handles a null or status-4 user itself by showing the logged-out
                    // state, so it can run before the achievement check.
                    loadGold();
                    if (userInfo != null && userInfo.getStatus() != 4) {
                        loadAchievementIcons();
                    }
                    refreshUserInfoView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    @Override
    public void initView() {
        super.initView();
        personalDataLayout = findView(R.id.mine_personal_data_layout);
        personalDataLayout.setOnClickListener(this);

        settingButton = findView(R.id.mine_setting_button);
        settingButton.setOnClickListener(this);

        avatarImage = findView(R.id.mine_avatar_image);
        nameText = findView(R.id.mine_name_text);
        inviteCodeText = findView(R.id.mine_invite_code_text);
        copyCodeText = findView(R.id.mine_copy_code_text);
        copyCodeText.setOnClickListener(this);

        inviteFriendsLayout = findView(R.id.mine_invite_friends_layout);
        inviteFriendsLayout.setOnClickListener(this);

        achievementLayout = findView(R.id.mine_achievement_layout);
        achievementLayout.setOnClickListener(this);

        stepCountLayout = findView(R.id.mine_step_count_layout);
        stepCountLayout.setOnClickListener(this);

        bodyDataLayout = findView(R.id.mine_body_data_layout);
        bodyDataLayout.setOnClickListener(this);

        walletLayout = findView(R.id.mine_wallet_layout);
        walletLayout.setOnClickListener(this);

        inviteCodeButton = findView(R.id.mine_invite_code_button);
        inviteCodeButton.setOnClickListener(this);

        customerServiceLayout = findView(R.id.mine_customer_service_layout);
        customerServiceLayout.setOnClickListener(this);

        withdrawalLayout = findView(R.id.mine_withdrawal_layout);
        withdrawalLayout.setOnClickListener(this);

        //当前金币
        currentGoldText = findView(R.id.mine_gold_text);
        //金额
        moneyText = findView(R.id.mine_money_text);
        // The hint text view is taken from the message-count id.
        extractArrow = findView(R.id.mine_message_num_text);

        messageButton = findView(R.id.mine_message_button);
        messageButton.setOnClickListener(this);

        bannerContainer = findView(R.id.mine_banner_container);

        achievementIcon3 = findView(R.id.iv_avatar3);
        achievementIcon2 = findView(R.id.iv_avatar2);
        achievementIcon1 = findView(R.id.iv_avatar1);
        badgeCount = findView(R.id.ad_badge_count);

        achievementPanel = findView(R.id.ad_panel_layout);

        withdrawalText = findView(R.id.mine_currency_text);
        withdrawalText.setOnClickListener(this);

        inviteContainer = findView(R.id.mine_invite_container);

        // Registered on the base activity, so onDestroy must unregister it on that same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("userinfo");
        if(getBaseActivity()!=null&&userInfoReceiver!=null){
            getBaseActivity().registerReceiver(userInfoReceiver, filter);
        }


        // The first draw uses the session snapshot; a user whose status is neither 0 nor 3 still
        // falls through to the logged-out view inside refreshUserInfoView.
        userInfo = UserSession.getInstance().getUserInfo();

        if (userInfo != null) {
            refreshUserInfoView();
        } else {
            showLoggedOutState();
        }
    }

    /**
     * Animation endpoints: each successful gold fetch moves the previous target into startMoney,
     * so the counter runs from the last shown value to the new one, starting from 0 the first
     * time. Example: fetched values 1.5 then 2.25 animate 0 to 1.5, then 1.5 to 2.25.
     */
    public float startMoney = 0f;
    public float targetMoney = 0f;

    /**
     * Runs a one-second float animation between startMoney and targetMoney and formats each frame
     * with the pattern #0.00, so 1.234 shows as 1.23 and 0.5 as 0.50.
     */
    public final void animateGoldCount() {
        ValueAnimator moneyAnimator = ValueAnimator.ofFloat(startMoney, targetMoney);
        moneyAnimator.setDuration(1000);
        moneyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                DecimalFormat df = new DecimalFormat("#0.00");
                moneyText.setText(df.format(value));
            }
        });
        moneyAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The data check keeps a 1003 result without an intent from being read.
        if (resultCode == 1003 && data != null) {
            userInfo = (UserInfo) data.getSerializableExtra("userInfo");
            refreshUserInfoView();
        }
        if (requestCode == 10005) {
            //刷新成就页面，callback更新成就
            loadAchievementIcons();
            loadGold();
        } else if (requestCode == 10006) {
            //刷新金币
            loadGold();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isRapidClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.mine_personal_data_layout:
                MobclickAgent.onEvent(getActivity(), "personal_data_2");
                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(), UserInfoActivity.class);
                startActivity(intent);
                break;
            // Settings and customer service open without the login check.
            case R.id.mine_setting_button:
                MobclickAgent.onEvent(getActivity(), "personal_data_1");
                intent = new Intent(v.getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_copy_code_text:
                // Builds a plain-text clip of the invite code; a null clipboard service exits
                // without a toast.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", userInfo.getInv_code());
                if (clipboard == null) {
                    return;
                }
                clipboard.setPrimaryClip(clip);
                Toast.makeText(v.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.mine_invite_friends_layout:
                MobclickAgent.onEvent(getActivity(), "invite_friends_3");
                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(), InvitationFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_achievement_layout:
                MobclickAgent.onEvent(getActivity(), "achievement_3");
                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(), AchievementActivity.class);
                // Request code 10005 makes onActivityResult reload achievement icons and gold when
                // this screen returns.
                startActivityForResult(intent, 10005);
                break;
            case R.id.mine_step_count_layout:
                MobclickAgent.onEvent(getActivity(), "step_count");
                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(), RunningRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_body_data_layout:
                MobclickAgent.onEvent(getActivity(), "write_body_data_2");
                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }

                // Body data and the message center are both web pages, opened in the shared web
                // view screen with the page address and a title passed as extras.
                intent = new Intent(v.getContext(), WebViewObjActivity.class);
                intent.putExtra("url", "https://app.example/ng/userbodydata");
                intent.putExtra("titleName", "身体数据");
                startActivity(intent);
                break;
            case R.id.mine_wallet_layout:
                MobclickAgent.onEvent(getActivity(), "wallet");

                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(), WalletActivity.class);
                // Request code 10006 makes onActivityResult reload gold on return; the withdrawal
                // rows reuse the same code.
                startActivityForResult(intent, 10006);
                break;
            case R.id.mine_invite_code_button:
                MobclickAgent.onEvent(getActivity(), "invite_code_2");
                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(), InvitationCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_customer_service_layout:
                MobclickAgent.onEvent(getActivity(), "customer_service");
                intent = new Intent(v.getContext(), CustomerServiceAvtivity.class);
                startActivity(intent);
                break;
            // The withdrawal row and the currency text share one handler, which opens withdrawal
            // history with "showBg" set to false.
            case R.id.mine_withdrawal_layout:
            case R.id.mine_currency_text:
                MobclickAgent.onEvent(getActivity(), "withdrawal_4");

                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(), WithdrawalHistoryActivity.class);
                intent.putExtra("showBg",false);
                startActivityForResult(intent,10006);
                break;
            case R.id.mine_message_button:
                MobclickAgent.onEvent(getActivity(), "message");

                if (LoginHelper.requireLogin(getActivity())) {
                    return;
                }
                intent = new Intent(v.getContext(),WebViewObjActivity.class);
                intent.putExtra("url","https://app.example/ng/message");
                intent.putExtra("titleName","消息中心");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if(getBaseActivity()!=null&&userInfoReceiver!=null){
            getBaseActivity().unregisterReceiver(userInfoReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Fetches icon URLs and an achievement count. A null result, a missing or empty list, or a
     * detached fragment hides the whole panel. Icons are filled in order and unused slots hidden;
     * for example, two URLs show icons 1 and 2 and hide 3, and URLs beyond the third are ignored.
     * A failure leaves the panel as it was.
     */
    public final void loadAchievementIcons() {
        UserApi.fetchAcheIcon(new SimpleCallback<AcheIconInfo>() {
            @Override
            public void onSuccess(AcheIconInfo result) {

                // The activity is checked here because the Glide requests below are bound to it.
                if (result == null || result.getPic() == null || getActivity() == null || result.getPic().size() == 0) {
                    achievementPanel.setVisibility(View.GONE);
                    return;
                }
                ArrayList<String> urls = result.getPic();
                achievementPanel.setVisibility(View.VISIBLE);

                if (urls.size() == 1) {
                    Glide.with(MineFragment.this.getActivity()).load(urls.get(0)).into(achievementIcon1);
                    achievementIcon1.setVisibility(View.VISIBLE);
                    achievementIcon2.setVisibility(View.GONE);
                    achievementIcon3.setVisibility(View.GONE);
                } else if (urls.size() == 2) {
                    Glide.with(MineFragment.this.getActivity()).load(urls.get(0)).into(achievementIcon1);
                    Glide.with(MineFragment.this.getActivity()).load(urls.get(1)).into(achievementIcon2);
                    achievementIcon1.setVisibility(View.VISIBLE);
                    achievementIcon2.setVisibility(View.VISIBLE);
                    achievementIcon3.setVisibility(View.GONE);
                } else if (urls.size() >= 3) {
                    Glide.with(MineFragment.this.getActivity()).load(urls.get(0)).into(achievementIcon1);
                    Glide.with(MineFragment.this.getActivity()).load(urls.get(1)).into(achievementIcon2);
                    Glide.with(MineFragment.this.getActivity()).load(urls.get(2)).into(achievementIcon3);
                    achievementIcon2.setVisibility(View.VISIBLE);
                    achievementIcon3.setVisibility(View.VISIBLE);
                    achievementIcon1.setVisibility(View.VISIBLE);
                }
                //数量显示
                badgeCount.setText(String.format("%s", result.getNum()));
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Places a banner ad into bannerContainer through ChallengeViewHelper; skipped when detached
     * because the call needs the activity.
     */
    public void showBannerAd() {
        if (getActivity() == null) {
            return;
        }
        ChallengeViewHelper.show(getActivity(), ActionType.BANNER, bannerContainer);
    }

    /**
     * 加载总金币
     */
    public void loadGold() {
        if(userInfo == null || userInfo.getStatus() == 4){
            showLoggedOutState();
            return;
        }
        UserApi.fetchTotalGold(new SimpleCallback<UserTotalGold>() {
            @Override
            public void onSuccess(UserTotalGold result) {
                currentGold = result.getCurrentGold();
                // Order matters: the old target must become the start before the new value
                // overwrites it.
                startMoney = targetMoney;
                targetMoney = result.getMoney();

                currentGoldText.setText(String.format("%s", result.getCurrentGold()));
                moneyText.setText(String.format("%s", result.getMoney()));

                // A fresh animation is loaded on every successful fetch and kept in goldAnim, so
                // showLoggedOutState can tell that one has been used.
                goldAnim = AnimationUtils.loadAnimation(extractArrow.getContext(), R.anim.alpha);
                goldAnim.cancel();
                goldAnim.reset();

                if (result.getExtract() == 0) {
                    extractArrow.setVisibility(View.VISIBLE);
                    extractArrow.setAnimation(goldAnim);
                } else {
                    extractArrow.clearAnimation();
                    extractArrow.setVisibility(View.GONE);
                }
                animateGoldCount();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Status 0 shows the avatar, name, invite code, copy button and invite container. Status 3
     * shows the avatar and name with a slogan in place of the code, hides the copy button, and
     * leaves the invite container as it was. Any other status, or no user, shows the logged-out
     * state.
     */
    public void refreshUserInfoView() {
        try {
            if (userInfo != null && userInfo.getStatus() == 0) {

                Glide.with(this)
                        .load(userInfo.getHead_img())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(avatarImage);
                // A null or empty name is shown as an empty string.
                String name = TextUtils.isEmpty(userInfo.getName()) ? "" : userInfo.getName();
                nameText.setText(name);
                inviteCodeText.setText(String.format("邀请码:%s", userInfo.getInv_code()));
                copyCodeText.setVisibility(View.VISIBLE);
                inviteContainer.setVisibility(View.VISIBLE);
            } else if (userInfo != null && userInfo.getStatus() == 3) {
                Glide.with(this)
                        .load(userInfo.getHead_img())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(avatarImage);

                String name = TextUtils.isEmpty(userInfo.getName()) ? "" : userInfo.getName();
                nameText.setText(name);
                inviteCodeText.setText("让运动更有价值");
                copyCodeText.setVisibility(View.GONE);
            } else {
                showLoggedOutState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示用户未登录状态
     */
    public void showLoggedOutState() {
        nameText.setText("点击登录");
        avatarImage.setImageResource(R.drawable.ic_avatar_default);
        inviteCodeText.setText("让运动更有价值");
        copyCodeText.setVisibility(View.GONE);
        currentGoldText.setText("--");
        moneyText.setText("--");
        if (goldAnim != null) {
            extractArrow.clearAnimation();
        }

        extractArrow.setVisibility(View.GONE);
        inviteContainer.setVisibility(View.GONE);
        achievementPanel.setVisibility(View.GONE);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        if(userInfo!=null&&userInfo.getStatus()!=4){
            loadGold();
            loadAchievementIcons();
        }
        showBannerAd();
    }
}
