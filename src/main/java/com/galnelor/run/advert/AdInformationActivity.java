/*
 * Full-screen reward screen shown with the gold and money values from the intent. It asks
 * CountdownController for an ad and lays out one of two variants when the controller calls
 * onAdRand. Variant 1 puts a template ad in videoContainer and uses a top close control. Variant 2
 * keeps the fallback layout, fills it from loadNativeAd and uses a bottom close control. The
 * countdown runs on whichever close text is visible and ends in onCountdownEnd, the only place the
 * close controls become clickable; onClick then finishes the activity, and Back does nothing.
 */
package com.galnelor.run.advert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.NativeAdListener;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.R;
import com.platform.dai.entity.AdRandInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import app.util.LogUtils2;
import app.core.module.ad.ActionType;
import app.core.module.ad.AdLoader;
import app.core.module.ad.ChallengeViewHelper;
import app.core.module.ad.NativeAdCallback;
import app.countdown.CountdownController;
import app.ad.listener.AdCallback;
import app.common.base.media.SoundPlayer;
import app.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CountdownController's listener through AdCallback, so onAdRand, onCountdownEnd and
 * the request hooks below are driven by that controller.
 */
public class AdInformationActivity extends BaseActivity implements AdCallback, View.OnClickListener {

    public TextView topCloseText, goldText, currentGoldText, moneyText, descText, mTitle;
    public View  topCloseView;
    public ViewGroup videoContainer, adContainerView;
    public ViewGroup adClickContainer;//广告点击区域
    public ImageView logoImage;
    public RelativeLayout bottomCloseLayout;
    public TextView bottomCloseText;
    public View iconContainer;
    public Button actionButton;

    public CountdownController countdownController;
    public View fallbackView;
    public ZhuanZhuanGlodInfo goldInfo;
    public ImageView icon,adCover;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad_information);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // goldInfo is null when the extra is missing; showGoldInfo then leaves the gold texts
        // unset and plays no sound.
        goldInfo = (ZhuanZhuanGlodInfo) getIntent().getSerializableExtra("zhuanZhuanGlodInfo");
        // The controller is built with this activity and reports back to it through setListener;
        // onDestroy releases it.
        countdownController = new CountdownController(this);
        countdownController.setListener(this);

        topCloseText = findViewById(R.id.iv_lucky_glod_close);
        topCloseView = findViewById(R.id.close_layout);
        topCloseText.setOnClickListener(this);
        topCloseView.setOnClickListener(this);
        // Listeners are attached now, but the close controls become clickable
        // only in onCountdownEnd.
        topCloseView.setClickable(false);
        topCloseText.setClickable(false);


        fallbackView = findViewById(R.id.parent_ll);
        descText = findViewById(R.id.ad_info_tv);
        adClickContainer = findViewById(R.id.ad_info_tt);
        adCover = findViewById(R.id.iv_ad_iamge);
        logoImage = findViewById(R.id.ad_image);
        actionButton = findViewById(R.id.info_btn_view);

        goldText = findViewById(R.id.tv_stage_text);
        currentGoldText = findViewById(R.id.tv_stage_text_b);
        moneyText = findViewById(R.id.tv_stage_text_d);
        videoContainer = findViewById(R.id.ad_container_layout);
        adContainerView = findViewById(R.id.header_while);
        countdownController.loadAd();

        icon = findViewById(R.id.logo_ad_iamge);
        iconContainer = findViewById(R.id.logo_ad_layout);
        mTitle = findViewById(R.id.logo_title_tv);

        bottomCloseLayout = findViewById(R.id.dot_close_layout);
        bottomCloseText = findViewById(R.id.dot_lucky_glod_close);


        bottomCloseLayout.setOnClickListener(this);
        bottomCloseText.setOnClickListener(this);

        // The bottom close controls follow the same rule as the top ones, so neither variant can
        // be left before the countdown ends.
        bottomCloseLayout.setClickable(false);
        bottomCloseText.setClickable(false);
        showGoldInfo();
    }

    /**
     * Empty and without a super call, so Back never closes this screen; finish in onClick is the
     * only exit in this class.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        // The controller is released before super.onDestroy; the null check covers an onCreate
        // that did not reach its assignment.
        if (countdownController != null) {
            countdownController.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the reward chime. showGoldInfo starts it, but only when goldInfo is present.
        SoundPlayer.getInstance().stop();
        super.onPause();
    }

    public final void showGoldInfo() {
        if (goldInfo == null) {
            return;
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so a money value of 3.0
        // shows as "3元" and 1.5 as "1.5元".
        DecimalFormat df = new DecimalFormat("#.##");
        goldText.setText(String.format("恭喜你获得%s金币", goldInfo.getGold()));
        currentGoldText.setText(String.format("%s", goldInfo.getCurrent_gold()));
        moneyText.setText(String.format("%s元",df.format(goldInfo.getMoney())));
        SoundPlayer.getInstance().start();
    }

    @Override
    public void onAdRand(AdRandInfo info) {

        // Id 1 selects the template variant: the fallback layout is hidden, the template fills
        // videoContainer and the countdown runs on the top close text.
        if (info.getId() == 1) {

            fallbackView.setVisibility(View.GONE);


            videoContainer.setVisibility(View.VISIBLE);
            adContainerView.setVisibility(View.VISIBLE);

            ChallengeViewHelper.show(this, ActionType.TEMPLATE, videoContainer);

            logoImage.setVisibility(View.INVISIBLE);
            bottomCloseLayout.setVisibility(View.GONE);
            topCloseView.setVisibility(View.VISIBLE);
            countdownController.startCountdown(topCloseText);
        } else if (info.getId() == 2) {

            // Id 2 shows the fallback layout with the platform logo, counts down on the bottom
            // close text and fills the layout from a native ad. Any other id changes nothing here
            // and starts no countdown.
            fallbackView.setVisibility(View.VISIBLE);

            videoContainer.setVisibility(View.GONE);
            adContainerView.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);

            bottomCloseLayout.setVisibility(View.VISIBLE);
            topCloseView.setVisibility(View.GONE);
            countdownController.startCountdown(bottomCloseText);
            loadNativeAd();
        }
    }

    @Override
    public void onCountdownEnd() {
        // All four controls are enabled whichever variant is shown; the two in the hidden variant
        // are GONE and cannot be tapped anyway.
        topCloseView.setClickable(true);
        topCloseText.setClickable(true);
        bottomCloseLayout.setClickable(true);
        bottomCloseText.setClickable(true);
    }

    /**
     * Request start and end are not used by this screen.
     */
    @Override
    public void onRequestStart() {}

    @Override
    public void onRequestEnd() {}

    @Override
    public void onClick(View v) {
        // Only the four close controls finish the activity; any other view using this listener is
        // ignored.
        if (v == topCloseText || v == topCloseView ||
                v == bottomCloseLayout || v == bottomCloseText) {
            finish();
        }
    }

    public final void loadNativeAd() {
        AdLoader.loadNative(this, ActionType.NATIVE, new NativeAdCallback() {
            @Override
            public void onAdLoaded(List<ObvaDexAdNativeData> adDatas) {

                // Only the first ad in the list is used; an empty list or a missing descText ends
                // the call with nothing filled in.
                if (adDatas == null || adDatas.size() == 0 || descText == null) {
                    return;
                }
                final ObvaDexAdNativeData adData = adDatas.get(0);
                descText.setText(adData.getDese());
                List<View> clickViews = new ArrayList<>();//添加点击的view
                clickViews.add(adClickContainer);
                clickViews.add(actionButton);
                // Without adCover the method returns before bindView, so no click views are
                // registered and no logo is loaded.
                if (adCover == null) {
                    return;
                }
                // A non-empty single image URL wins, and the icon row with its title appears only
                // when an icon URL is also present. Otherwise the first image of the list becomes
                // the cover and the icon row is hidden. With neither, the cover stays as it is.
                if (adData.getImgUrl() != null && !"".equals(adData.getImgUrl())) {
                    //单多图信息流
                    ImageLoader.loadImage(adData.getImgUrl(), adCover);
                    if (!TextUtils.isEmpty(adData.getIconUrl())) {
                        iconContainer.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithTransform(adData.getIconUrl(), icon, 20);
                        mTitle.setText(String.format("%s", adData.getTitle()));
                    }else {
                        iconContainer.setVisibility(View.GONE);
                    }
                } else if (adData.getImgList() != null && adData.getImgList().size() > 0) {
                    iconContainer.setVisibility(View.GONE);
                    //单多图信息流
                    ImageLoader.loadImage(adData.getImgList().get(0), adCover);
                }

                // Registers adClickContainer and actionButton, collected above, as the ad's click
                // views; the callbacks only log.
                adData.bindView(AdInformationActivity.this, adClickContainer, null, clickViews, new NativeAdListener() {
                    @Override
                    public void onADExposed() {
                        //广告曝光回调
                        LogUtils2.logInfo("===========曝光成功！");
                    }

                    @Override
                    public void onADClicked() {
                        //广告点击回调
                        LogUtils2.logInfo("===========点击成功！");
                    }

                    @Override
                    public void onADError(String error) {
                        //广告出错回调
                    }
                });
                //广告平台的logo
                ImageLoader.loadImage(adData.getLogoUrl(), logoImage);

                // For any ad source other than 5, exposure is reported as soon as the views are
                // filled. Taps on adClickContainer then go to adData.onADClicked through a
                // listener set here.
                if (adData.getAdFrom() != 5) {
                    LogUtils2.logError("广告平台的logo为：" + adData.getIconUrl());

                    adData.onADExposed(adClickContainer);
                    //广告点击回调
                    adClickContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adData.onADClicked(adClickContainer);
                        }
                    });

                }
            }

            // A failed native load leaves the fallback layout unfilled while the countdown keeps
            // running.
            @Override
            public void onError() {

            }
        });
    }
}
