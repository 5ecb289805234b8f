/*
 * Shows a full-screen, translucent reward dialog whose panel is chosen in onCreate from the
 * "glodtype" intent extra and filled from the passed ZhuanZhuanGlodInfo. Clicks either close the
 * screen or start a rewarded video through playRewardVideo after setting adVideoType. The video
 * callback then may request doubled gold (storing pendingInfo), request a sign-in multiplier,
 * return a result code, or forward the latest gold info to AdInformationActivity. A one-second
 * Timer started from the video icon reveals the reward panel after five ticks, and onDestroy
 * cancels it and clears the shared video-playing flag.
 */
package com.platform.dai.activitys;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.R;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.model.GoldModel;
import com.platform.dai.main.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.core.module.ad.ChallengeViewHelper;
import app.common.base.media.SoundPlayer;
import app.network.SimpleCallback;
import app.stats.EventTracker;
import app.invite.ToastHelper;
import app.ui.animation.FlipAnimation;
import app.home.api.AdApi;
import app.home.api.GoldMultiplierApi;
import app.user.UserSession;
import app.util.ClickGuard;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReceiveAwardsActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout rootLayout;//root
    public TextView luckyGoldText;
    public RelativeLayout adContainer;

    public RelativeLayout luckyGoldLayout;//幸运红包布局
    public RelativeLayout giftLayout;//恭喜获得金币布局
    public RelativeLayout signInLayout;//签到成功布局
    public RelativeLayout failLayout;
    public RelativeLayout adInfoLayout;
    public TextView myGoldText;//我的金币
    public ImageView videoIcon;
    public Button doubleButton;//领取双倍
    public RelativeLayout signDoubleLayout;//领取双倍金币布局
    public TextView giveUpText;//放弃
    public TextView skipText;//单纯跳过
    //恭喜获得金币布局
    public TextView congratsText;//恭喜登场控件
    public TextView goldCountText;//金币
    public TextView moneyText;//现金
    public TextView doubleText;
    public RelativeLayout rewardLayout;
    // 签到成功布局
    public TextView signDayText;//签到多少天，
    public TextView signDayGoldText;//签到获得 成功的金币
    public TextView signDayMoneyText;//签到获得成功的钱
    public View signInPanel;//信息
    public View goldBubble;
    public TextView stepDoubleText;
    public TextView stepAdText;//看广告
    public TextView exchangeText;
    public TextView currentGoldText;//目前金币
    public TextView moneyValueText;//目前金币兑换的钱
    /**
     * Layout selector read from the "glodtype" extra; 3001 skips all panel setup, and 2001, 2002,
     * 2003, 2004, 2005 and 2009 each show one panel, while any other value leaves the panels as
     * inflated.
     */
    public int glodType;
    /**
     * Gold data from the "zhuanZhuanGlodInfo" extra; it fills the panel texts and is forwarded by
     * onCompleted when pendingInfo is absent.
     */
    public ZhuanZhuanGlodInfo exchangeInfo;
    /**
     * Source of the num, req_id and sub_id parameters sent by requestDoubleGold.
     */
    public GoldModel luckyBean;//领取双倍bean
    /**
     * From the "isrequestGlod" extra; only when true does a verified reward trigger
     * requestDoubleGold.
     */
    public boolean requestGold;//领取双倍
    /**
     * Ad slot for types 2001 and 2009; when it is null or empty, ActionType.INFO_AD_POSITION is
     * used instead.
     */
    public String adPosition;

    public TextView closeText, rewardGoldText;//关闭,金币数量
    /**
     * Set only by a successful requestDoubleGold response. When present, onCompleted forwards
     * it instead of exchangeInfo.
     */
    public ZhuanZhuanGlodInfo pendingInfo;


    /**
     * Ticks once a second after the video icon is tapped; it is cancelled on reaching five ticks,
     * on a new tap, and in onDestroy.
     */
    public Timer adTimer;//定时
    /**
     * Tick count read by the timer task; it is incremented on the timer thread and compared
     * against 5.
     */
    public int watchCount;
    /**
     * Picks the onCompleted branch. The click that starts the video sets it, and the empty
     * default falls through to the last branch.
     */
    public String adVideoType = "";

    /**
     * Every content inflation also applies the open transition, so the enter animation is tied to
     * setContentView in onCreate.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyEnterTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * The close transition must be set after super.finish() for overridePendingTransition to apply
     * to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        applyExitTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    public void applyEnterTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void applyExitTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }


    /**
     * Must run after setContentView; onClick compares the clicked view against these fields by
     * identity, so each listened view has to be stored here.
     */
    public final void initViews() {
        rootLayout = findViewById(R.id.root_layout);//root
        adContainer = findViewById(R.id.ad_container);
        failLayout = findViewById(R.id.red_packet_layout);
        videoIcon = findViewById(R.id.videoIcon);//视频
        videoIcon.setOnClickListener(this);

        luckyGoldLayout = findViewById(R.id.lucky_gold_layout);//幸运红包布局
        giftLayout = findViewById(R.id.gift_layout); //恭喜获得金币布局
        signInLayout = findViewById(R.id.sign_in_layout);//签到成功布局
        goldCountText = findViewById(R.id.gold_count); //金币
        moneyText = findViewById(R.id.money_value);//现金
        congratsText = findViewById(R.id.congrats);//恭喜登场控件
        //----幸运红包------
        luckyGoldText = findViewById(R.id.lucky_gold);
        //-------恭喜获得金币-----
        currentGoldText = findViewById(R.id.current_gold);//目前金币
        moneyValueText = findViewById(R.id.money_value_text);//目前金币兑换的钱
        //--------签到成功---------
        signDayText = findViewById(R.id.sign_day);//签到多少天，
        giveUpText = findViewById(R.id.give_up);//放弃
        doubleText = findViewById(R.id.sign_in_double);
        skipText = findViewById(R.id.skip);//单纯跳过
        doubleButton = findViewById(R.id.gold_double);//领取双倍点击
        signDoubleLayout = findViewById(R.id.lucky_red_packet_layout);//领取双倍金币布局
        giveUpText.setOnClickListener(this);
        doubleText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        doubleButton.setOnClickListener(this);
        signDoubleLayout.setOnClickListener(this);

        goldBubble = findViewById(R.id.gold_bubble);
        signInPanel = findViewById(R.id.sign_panel);
        signDayGoldText = findViewById(R.id.sign_day_gold); //签到获得 成功的金币
        signDayMoneyText = findViewById(R.id.sign_day_money);//签到获得成功的钱
        adInfoLayout = findViewById(R.id.ad_info_layout);
        stepDoubleText = findViewById(R.id.step_double);
        stepAdText = findViewById(R.id.step_ad);//看广告
        exchangeText = findViewById(R.id.exchange_gold);
        myGoldText = findViewById(R.id.gold_text);

        stepDoubleText.setOnClickListener(this);
        stepAdText.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
        //----------视频--------------
        rewardLayout = findViewById(R.id.reward_layout);
        rewardGoldText = findViewById(R.id.reward_gold);//视频获取金币数量
        closeText = findViewById(R.id.close_text);
        closeText.setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title must come before the content is set, so it precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_receive_awards);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any exception during setup is printed and the rest of the setup is skipped, leaving the
        // activity open with whatever was already configured.
        try {
            // Clears the window background and switches the activity to translucent so the screen
            // beneath shows through the dialog.
            makeWindowTranslucent(this);
            StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent));
            initViews();
            // These extra keys match the ones this class puts when forwarding to
            // AdInformationActivity, so the forwarded screen reads the same data.
            this.glodType = getIntent().getIntExtra("glodtype", 0);
            this.exchangeInfo = (ZhuanZhuanGlodInfo) getIntent().getSerializableExtra("zhuanZhuanGlodInfo");
            this.luckyBean = (GoldModel) getIntent().getSerializableExtra("luckybean");
            this.requestGold = getIntent().getBooleanExtra("isrequestGlod", false);
            this.adPosition = getIntent().getStringExtra("adPosition");

            // Keeps at most two decimals and drops trailing zeros; for example 3.456 prints as
            // "3.46" and 2.0 as "2".
            final DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // Type 3001 bypasses all panel setup and only reaches the user-info refresh below.
            if (glodType != 3001) {

                if (glodType == 2009) {
                    // Only type 2009 paints the root black; the other types keep the translucent
                    // background.
                    rootLayout.setBackgroundColor(Color.parseColor("#000000"));
                    // TextUtils.isEmpty covers both null and "", so either case falls back to the
                    // default ad position.
                    if (adPosition != null && !TextUtils.isEmpty(adPosition)) {
                        showAdForPosition(adPosition);
                    } else {
                        showAdForPosition(ActionType.INFO_AD_POSITION);
                    }
                    luckyGoldLayout.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.VISIBLE);
                    adInfoLayout.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.GONE);

                    // Gold gained goes in the headline, the current balance and its money value go
                    // in the two fields below.
                    congratsText.setText(String.format("恭喜你获得%s金币", exchangeInfo.getGold()));
                    currentGoldText.setText(String.format("%s", exchangeInfo.getCurrent_gold()));
                    moneyValueText.setText(String.format("%s元", decimalFormat.format(exchangeInfo.getMoney())));

                } else if (glodType == 2001) {
                    if (adPosition != null && !TextUtils.isEmpty(adPosition)) {
                        showAdForPosition(adPosition);
                    } else {
                        showAdForPosition(ActionType.INFO_AD_POSITION);
                    }
                    luckyGoldLayout.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.VISIBLE);
                    adInfoLayout.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.GONE);
                    congratsText.setText(String.format("恭喜你获得%s金币", exchangeInfo.getGold()));
                    currentGoldText.setText(String.format("%s", exchangeInfo.getCurrent_gold()));
                    moneyValueText.setText(String.format("%s元", decimalFormat.format(exchangeInfo.getMoney())));

                } else if (glodType == 2002) {
                    luckyGoldLayout.setVisibility(View.VISIBLE);
                    adInfoLayout.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.GONE);
                    // Type 2002 uses the lucky-gold panel's own text views, not the gift panel's.
                    luckyGoldText.setText(String.format("恭喜你获得%s金币", exchangeInfo.getGold()));
                    goldCountText.setText(String.format("%s", exchangeInfo.getCurrent_gold()));
                    moneyText.setText(String.format("%s元", decimalFormat.format(exchangeInfo.getMoney())));
                    //-------------
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.gold_ammum);
                    animation.cancel();
                    animation.reset();
                    doubleButton.setAnimation(animation);
                    // The shared sound player started here is stopped in onPause.
                    SoundPlayer.getInstance().start();

                } else if (glodType == 2003) {
                    luckyGoldLayout.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.GONE);
                    adInfoLayout.setVisibility(View.VISIBLE);
                    // The money value is wrapped in a font tag so Html.fromHtml renders it in red
                    // inside the plain text.
                    String text = "我的金币：" + exchangeInfo.getGold() + "币 ≈ " + "<font color='#FF0000'>" + decimalFormat.format(exchangeInfo.getMoney()) + "</font>" + "元";
                    myGoldText.setText(Html.fromHtml(text));

                } else if (glodType == 2004) {
                    luckyGoldLayout.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.VISIBLE);
                    failLayout.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.GONE);
                    adInfoLayout.setVisibility(View.GONE);

                    // Combines the sign-in day count and gained gold into one line, e.g.
                    // "已签到3天，获得20金币" for 3 days and 20 gold.
                    signDayText.setText("已签到" + exchangeInfo.getSign_day() + "天，" + "获得" + exchangeInfo.getGold() + "金币");
                    signDayGoldText.setText(String.format("%s", exchangeInfo.getCurrent_gold()));
                    signDayMoneyText.setText(String.format("%s元", decimalFormat.format(exchangeInfo.getMoney())));

                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.gold_ammum);
                    animation.cancel();
                    animation.reset();
                    signInPanel.setAnimation(animation);
                    SoundPlayer.getInstance().start();

                } else if (glodType == 2005) {
                    luckyGoldLayout.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.GONE);
                    // Type 2005 fills no text; it only reveals the fail layout.
                    failLayout.setVisibility(View.VISIBLE);
                    rewardLayout.setVisibility(View.GONE);
                    adInfoLayout.setVisibility(View.GONE);
                }
            }
            // Refreshes the user data for every type, 3001 included, once setup has not thrown.
            UserSession.getInstance().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an ad view into adContainer; any Throwable is swallowed silently, leaving the
     * container as it was.
     */
    public void showAdForPosition(String positionId) {
        try {
            ChallengeViewHelper.show(this, positionId, adContainer);
        } catch (Throwable e) {
        }
    }



    /**
     * 播放视频
     */
    public void playRewardVideo(final String type) {
        // The callback ties the video to the rest of the screen: onRewardVerify may start the
        // double-gold request, and onCompleted picks its follow-up from adVideoType.
        AdVideoManager.showRewardVideo(this, type, new AdVideoCallback() {
            @Override
            public void onRewardVerify(boolean isRewardValid) {
                // Both a verified reward and the requestGold extra are needed before the
                // double-gold request is sent.
                if (isRewardValid && requestGold) {
                    requestDoubleGold();
                }
            }

            @Override
            public void onFailed() {
                // A failed video only shows a toast; the activity stays open.
                Toast.makeText(ReceiveAwardsActivity.this, "激励视频出错啦", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCompleted() {
                // adVideoType is set by the click that started the video, so each entry point gets
                // its own completion handling.
                if (adVideoType.equals("zhuanQianDaoVedioAd")) {
                    if (exchangeInfo != null) {
                        // The multiplier carried in exchangeInfo is sent to the sign-in request;
                        // nothing is sent when exchangeInfo is null.
                        requestSignIn(exchangeInfo.getMulriple());
                    }
                } else if (adVideoType.equals("zouzouBuShuVedioAd")) {
                    EventTracker.recordEvent(ReceiveAwardsActivity.this, "look_stepgold_video_finish");
                    // Result code 1005 reports the finished step-gold video to the caller before
                    // closing.
                    setResult(1005);
                    finish();
                } else if (adVideoType.equals("newUserAdVideoType")) {

                } else {
                    // pendingInfo is filled asynchronously after onRewardVerify. If that response
                    // has not arrived yet, the original exchangeInfo is forwarded instead.
                    if (pendingInfo != null) {
                        // Opens the information screen as type 2001 with the doubled result, then
                        // closes this one.
                        Intent intent = new Intent(ReceiveAwardsActivity.this, AdInformationActivity.class);
                        intent.putExtra("zhuanZhuanGlodInfo", pendingInfo);
                        intent.putExtra("glodtype", 2001);
                        intent.putExtra("adPosition", ActionType.INFO_AD_POSITION);
                        startActivity(intent);
                        finish();
                    } else {
                        if (exchangeInfo != null) {
                            Intent intent = new Intent(ReceiveAwardsActivity.this, AdInformationActivity.class);
                            intent.putExtra("zhuanZhuanGlodInfo", exchangeInfo);
                            intent.putExtra("glodtype", 2001);
                            intent.putExtra("adPosition", ActionType.INFO_AD_POSITION);
                            startActivity(intent);
                            finish();
                        } else {
                            // With neither pendingInfo nor exchangeInfo, the user is told the gold
                            // was already claimed and the screen closes.
                            Toast.makeText(ReceiveAwardsActivity.this, "金币已领取", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }

            }

            @Override
            public void onShown() {

            }
        });
    }

    /**
     * 领取双倍金币
     */
    public void requestDoubleGold() {
        // If luckyBean is null its getters throw, the catch prints the error and no request is
        // sent.
        try {
            Map<String, String> param = new HashMap<>();
            // Appending "" turns the numeric fields into the strings the parameter map holds.
            param.put("num", luckyBean.getNum() + "");
            param.put("req_id", luckyBean.getReq_id());
            param.put("theme_id", "9");
            param.put("sub_id", luckyBean.getSub_id() + "");
            param.put("name", "看创意视频奖励");
            // The response arrives asynchronously and may come after the video completes.
            AdApi.fetchGoldReward(param, new SimpleCallback<ZhuanZhuanGlodInfo>() {
                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(ZhuanZhuanGlodInfo result) {
                    // Only a successful response sets pendingInfo; failures are ignored, so
                    // onCompleted falls back to exchangeInfo.
                    pendingInfo = result;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the sign-in multiplier, then opens the information screen with the response as type
     * 2001.
     */
    public void requestSignIn(int ratio) {
        try {
            GoldMultiplierApi.fetchGoldMultiplier(ratio, new SimpleCallback<ZhuanZhuanGlodInfo>() {
                @Override
                public void onStart() {
                    // The success toast and finish happen as soon as the request starts, before
                    // any response.
                    super.onStart();
                    ToastHelper toast = ToastHelper.create();
                    toast.setLongText("签到成功");
                    toast.show();
                    finish();
                }

                @Override
                public void onFailure(String message) {

                }

                @Override
                public void onSuccess(ZhuanZhuanGlodInfo result) {
                    // The response replaces exchangeInfo, so it is the data passed on to the next
                    // screen.
                    exchangeInfo = result;
                    Intent intent = new Intent(ReceiveAwardsActivity.this, AdInformationActivity.class);
                    intent.putExtra("zhuanZhuanGlodInfo", exchangeInfo);
                    intent.putExtra("glodtype", 2001);
                    intent.putExtra("adPosition", ActionType.INFO_AD_POSITION);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the window translucent through the hidden Activity#convertToTranslucent method.
     */
    public final void makeWindowTranslucent(Activity activity) {
        try {
            // A transparent background plus a null decor background lets the content beneath show
            // while the conversion below runs.
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.getWindow().getDecorView().setBackground(null);

            // The current ActivityOptions are fetched by reflection so they can be handed back to
            // convertToTranslucent.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            // The listener type is looked up by simple name among Activity's nested classes; if
            // several match, the last one wins.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            // Any lookup or invoke failure lands in the Throwable catch below, leaving only the
            // transparent background set above.
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A null listener is passed, so no callback is received when the conversion finishes.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Taps arriving too close to the previous one are dropped before any branch runs.
        if (ClickGuard.isRapidClick()) {
            return;
        }
        // These five views are matched by identity and each simply closes the screen.
        if (view == this.closeText) {
            finish();
        } else if (view == this.skipText) {
            finish();
        } else if (view == this.giveUpText) {
            finish();
        } else if (view == this.doubleText) {
            finish();
        } else if (view == this.stepDoubleText) {
            finish();
        } else {
            // All remaining views are matched by resource id.
            switch (view.getId()) {
                case R.id.gold_double: {//领取双倍
                    MobclickAgent.onEvent(this, "lucky_gold_double");
                    // The video plays only for type 2002, but the button is disabled for every
                    // type, so a second tap never reaches here.
                    if (glodType == 2002) {

                        playRewardVideo(ActionType.REWARD_VIDEO_POSITION);
                    }
                    doubleButton.setClickable(false);
                    break;
                }
                case R.id.exchange_gold: {
                    MobclickAgent.onEvent(this, "give_up_exchange");
                    // Type 2009 opens MainActivity before closing; every other type just closes.
                    if (glodType == 2009) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    break;
                }
                case R.id.lucky_red_packet_layout: {
                    MobclickAgent.onEvent(this, "sign_in_double");
                    // adVideoType is set before the video starts so onCompleted takes the sign-in
                    // branch.
                    adVideoType = "zhuanQianDaoVedioAd";
                    playRewardVideo(ActionType.REWARD_VIDEO_POSITION);
                    // Disabled after the first tap so the sign-in video cannot be started twice
                    // from this layout.
                    signDoubleLayout.setClickable(false);
                    break;
                }
                case R.id.step_ad:
                    EventTracker.recordEvent(this, "VideoView_exchange", "look_stepgold_video");
                    // Selects the onCompleted branch that returns result code 1005.
                    adVideoType = "zouzouBuShuVedioAd";
                    playRewardVideo(ActionType.REWARD_VIDEO_POSITION);
                    break;
                case R.id.videoIcon:
                    adVideoType = "newUserAdVideoType";
                    playRewardVideo(ActionType.REWARD_VIDEO_POSITION);
                    videoIcon.startAnimation(new FlipAnimation());
                    // 每秒计数一次，满 5 次后显示奖励金币
                    if (adTimer != null) adTimer.cancel();
                    adTimer = new Timer();
                    // With delay 0 and period 1000 the first tick runs at once, so watchCount
                    // reaches 5 on the fifth tick, about 4 seconds after the tap.
                    adTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            watchCount++;
                            if (watchCount >= 5) {
                                // The timer task runs off the main thread, so the view changes are
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows 0 when exchangeInfo is null, otherwise the gold
                                        // amount from it.
                                        rewardGoldText.setText(String.format("%s", exchangeInfo != null ? exchangeInfo.getGold() : 0));
                                        failLayout.setVisibility(View.GONE);
                                        rewardLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                                // The task cancels its own timer, so no further ticks run once the
                                // reward is shown.
                                adTimer.cancel();
                            }
                        }
                    }, 0, 1000);
                    SoundPlayer.getInstance().start();

                    break;


            }


        }

    }

    @Override
    public void onDestroy() {
        // Cancelling here stops pending ticks from touching views after the activity is gone.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Clears the static playing flag on AdVideoManager so a later screen can start a video.
        AdVideoManager.isVideoPlaying = false;
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Stops the sound started in onCreate or onClick whenever the screen loses the foreground.
        SoundPlayer.getInstance().stop();
        super.onPause();
    }
}
