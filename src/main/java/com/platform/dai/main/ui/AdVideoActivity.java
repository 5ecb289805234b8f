/*
 * Shows a full-screen page without a title bar, with a looping rotating image and a button that
 * asks GoldAdPresenter to play a reward ad for the GoldModel passed in as the "mGoldModel" extra.
 * The activity registers itself as the presenter's TaskCallback. Because back presses are ignored,
 * the page finishes itself only from onDismiss or onFinish. onDestroy clears the callback before
 * the activity goes away.
 */
package com.platform.dai.main.ui;

import com.platform.dai.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.main.model.GoldModel;

import app.main.callback.TaskCallback;
import app.home.presenter.GoldAdPresenter;

/**
 * 视频广告页
 */
public class AdVideoActivity extends BaseActivity implements TaskCallback {
    public Button watchVideoButton;
    public GoldModel goldModel;
    public GoldAdPresenter presenter;
    public ImageView adImage;

    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws
        // AndroidRuntimeException once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        presenter = new GoldAdPresenter(this);
        presenter.setCallback(this);
        adImage=findViewById(R.id.pop_finish_image);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loop);
        //创建一个LinearInterpolator，在View的动画执行的整个过程中，均为匀速运动。
        animation.setInterpolator(new LinearInterpolator());
        adImage.startAnimation(animation);
        watchVideoButton = findViewById(R.id.double_view_ad);
        Intent intent = getIntent();
        if (intent != null) {
            // goldModel stays null when the intent lacks the extra, and that null is what
            // showRewardAd receives on a click.
            goldModel = (GoldModel) intent.getSerializableExtra("mGoldModel");

        }

        // Each click calls showRewardAd again, because nothing here disables the button while an
        // ad is in progress.
        watchVideoButton.setOnClickListener(v -> {
            presenter.showRewardAd(goldModel);
        });

    }

    @Override
    public void onBackPressed() {
        //屏蔽物理返回键
    }


    @Override
    public void onDestroy() {
        // This undoes the setCallback pairing made in onCreate, before the base class tears the
        // activity down.
        if (presenter != null) {
            presenter.clearCallback();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onFinish() {
        finish();
    }
}
