/*
 * Runs the launch screen, where on first start the user must accept an agreement dialog; after
 * that come device setup, a permission request, push and step-sensor setup, and the ad-config
 * load, in that order. When the loader finishes, a splash ad is requested under a timed cap, and a
 * loader error goes straight to MainActivity. The timer, the ad callbacks and the lifecycle
 * methods share the flags isResume, isAdShown and isAdClick. Through resumeOrFinish the screen
 * leaves only while in the foreground and otherwise waits for onResume.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvadex.core.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.galnelor.run.advert.AdVideoManager;
import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.MyApplication;
import com.igexin.sdk.PushManager;
import com.platform.dai.main.model.GoldModel;
import com.platform.dai.main.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import app.core.module.ad.ActionType;
import app.invite.FraudGuard;
import app.invite.InviteManager;
import app.home.dialog.AgreementPresenter;
import app.home.presenter.RewardLoader;
import app.main.callback.GoldCallback;
import app.network.ApiConfig;
import app.step.counter.StepManager;
import app.step.counter.StepSensorListener;
import app.util.PreferenceCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelComActivity extends BaseActivity implements GoldCallback {

    /**
     * Back is ignored so the launch flow cannot be left half-done.
     */
    @Override public void onBackPressed()
    {

    }
    /**
     * The first reject tap swaps in a second warning with exit and guide buttons, and only a
     * second reject closes the app; accepting stores a flag so later starts skip the dialog.
     */
    public final void setupAgreementDialog() {

        agreementDialog.show();
        agreementDialog.fillAgreementText();

        agreementDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Setup starts before the flag is stored; on later launches onCreate reads the
                // flag and calls initAppAndPermissions directly.
                initAppAndPermissions();
                agreementDialog.dismiss();
                PreferenceCache.getInstance().putBoolean("agreement_index_permission", true);

            }
        });
        agreementDialog.setNegativeClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // agreementPending starts true and is cleared on the first reject, so the text
                // swap happens once.
                if (agreementPending) {
                    agreementDialog.setTitle(getResources().getString(R.string.agreement_reject_tips));
                    agreementDialog.setNegativeText("退出应用");
                    agreementDialog.setPositiveText("查看指引");
                    agreementPending = false;
                } else {
                    agreementDialog.dismiss();
                    finish();
                }
            }
        });
    }


    /**
     * pendingPermissions was filled in onCreate. With nothing pending the startup work runs now;
     * otherwise it runs from onRequestPermissionsResult, whatever the user answered.
     */
    public void initAppAndPermissions() {
        // before the first request: every request's headers carry its device id
        FraudGuard.init(MyApplication.getInstance());
        if (pendingPermissions.isEmpty()) {
            PushManager.getInstance().initialize(getApplicationContext());
            //开始计步
            sensorListener = new StepSensorListener();
            sensorListener.register(getApplicationContext());
            // When the load finishes, onFinish starts the splash ad; when it fails, onError goes
            // straight to MainActivity.
            startupLoader.loadAdConfig();
        } else {
            String[] permissions = pendingPermissions.toArray(new String[pendingPermissions.size()]);//将List转为数组
            // Request code 1 is the value onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Splash countdown timer, cancelled by a tick, by onNoAD, by goToMain or by onDestroy.
     */
    public Timer countdownTimer;
    public RelativeLayout splashContainer;
    public RewardLoader startupLoader;
    public AgreementPresenter agreementDialog;

    public String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Filled once in onCreate with the entries of permissions that are not yet granted.
     */
    public List<String> pendingPermissions = new ArrayList();

    /**
     * Seconds counted by the splash timer; reset in onDestroy.
     */
    public int countdown = 0;
    /**
     * True after onResume and false after onPause; resumeOrFinish also sets it while paused, which
     * records a pending exit that the next onResume acts on.
     */
    public boolean isResume = false;
    /**
     * Set by any ad display callback and by dismissal; once true, a timer tick cancels the timer
     * instead of timing out.
     */
    public boolean isAdShown = false;
    /**
     * Set when the ad is clicked, so that returning to this screen afterwards goes to
     * MainActivity.
     */
    public boolean isAdClick = false;
    public boolean agreementPending = true;
    /**
     * Set when the countdown passes 8 ticks with no ad shown.
     */
    public boolean isTimeout = false;

    public ImageView logoImage;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wel_com);

        // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The loader reports back through the GoldCallback methods below.
        startupLoader = new RewardLoader(this);
        startupLoader.setCallback(this);

        splashContainer = findViewById(R.id.splash_container);
        logoImage = findViewById(R.id.logo_view);

        agreementDialog = new AgreementPresenter(this);

        // A launch link may carry invite values in its query, and both are handed to InviteManager
        // before any setup runs.
        Uri uri = this.getIntent().getData();
        if(uri != null ){
            String uid = uri.getQueryParameter("uid");
            String actionId = uri.getQueryParameter("mActionId");

            InviteManager inviteManager = InviteManager.getInstance();
            inviteManager.setActionId(uid);
            inviteManager.setInviter(actionId);
        }
        // Collected before the agreement check so initAppAndPermissions knows whether to ask for
        // permissions or start right away.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this ,permission) != PackageManager.PERMISSION_GRANTED)
                pendingPermissions.add(permission);
        }

        //加载权限
        if (PreferenceCache.getInstance().getBoolean("agreement_index_permission")) {
            // An earlier acceptance skips the dialog.
            initAppAndPermissions();
        }else{
            setupAgreementDialog();
        }
        //计步
        StepManager.getInstance().setContext(this.getApplicationContext());
    }

    /**
     * Leaves only when the screen is in the foreground. Example: the ad is dismissed while visible
     * (isResume true) and goToMain runs now; if that happens while paused (false), isResume is set
     * true and the next onResume calls goToMain.
     */
    public final void resumeOrFinish() {
        if (isResume) {
            goToMain();
        } else {
            isResume = true;
        }
    }

    public StepSensorListener sensorListener;

    /**
     * Gold data is not used on this screen.
     */
    @Override public void onGoldLoaded(GoldModel gold) {
    }

    @Override public void onFinish() {
        startSplashAd();
    }

    @Override public void onError() {

        // A failed config load skips the splash ad entirely.
        goToMain();
    }


    /**
     * The timer ticks every 1000 ms from 0 on a background thread and hands each tick to the main
     * thread. The first tick makes countdown 1, so countdown reaches 9 about 8 s after start;
     * without a shown ad, that counts as a timeout and ends the timer.
     */
    public void startSplashAd()
    {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override public void run() {
                runOnUiThread(() -> {
                    countdown++;
                    // Once an ad counts as shown, the next tick stops the timer and no timeout
                    // follows.
                    if(isAdShown) countdownTimer.cancel();
                    if (countdown > 8&& !isAdShown) {
                        isTimeout = true;
                        countdownTimer.cancel();
                        resumeOrFinish();
                    }
                });
            }
        }, 0, 1000);

        // The ad position comes from ActionType, and the ad draws into splashContainer.
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid(ActionType.positionId).setView(splashContainer).build();
        ObvaDexAdManagerHolder.get().createObvaDexAdNative().onCreateAdSplash(this, ad, new ObvaDexAdNative.SplashListener() {
            @Override public void extendExtra(String extra) {
            }

            @Override public void onADDismissed() {
                isAdShown = true;
                // Dismissal counts as shown, so any tick still pending only cancels the timer.
                resumeOrFinish();
            }

            @Override public void onNoAD(String msg) {
                isAdShown = false;
                // The timer is stopped first so it cannot also time out, then the screen leaves
                // through resumeOrFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                resumeOrFinish();

            }

            @Override public void onClicked() {
                isAdClick = true;
            }

            @Override public void onPresent() {
                isAdShown = true;
            }

            @Override public void onShow() {
                isAdShown = true;
            }
        });

    }
    /**
     * The timer is cancelled first so no tick calls back after leaving. With a video playing, or
     * in debug mode, the screen closes without opening MainActivity. Once the screen is closing a
     * later timeout or ad callback opens nothing more.
     */
    public final void goToMain() {

        if (isFinishing()) return;
        if (countdownTimer != null) countdownTimer.cancel();
        if(AdVideoManager.isVideoPlaying){
            finish();
            return;
        }if(!ApiConfig.mainScreenOpen){
            Intent intent = new Intent(WelComActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 20024 leads to MainActivity.
        switch (requestCode) {
            case 20024:
                goToMain();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Denied permissions do not stop startup, because after the loop the same push,
            // step-sensor and ad-config steps run as in initAppAndPermissions.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                }
            }
            PushManager.getInstance().initialize(getApplicationContext());
            sensorListener = new StepSensorListener();
            sensorListener.register(getApplicationContext());
            startupLoader.loadAdConfig();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Cancels the timer and detaches the loader callback so that neither reaches this screen after
     * it is destroyed.
     */
    @Override public void onDestroy() {
        if (countdownTimer != null) countdownTimer.cancel();
        countdown=0;
        isAdShown = false ;
        if (startupLoader != null) startupLoader.clearCallback();
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        //该方法统计时长
        MobclickAgent.onResume(this);
        // A resumeOrFinish call made while paused left isResume true, so returning completes that
        // pending exit.
        if (isResume) resumeOrFinish();
        // Returning after an ad click goes to MainActivity.
        if (!isResume && isAdClick) goToMain();
        // Marks the screen as in the foreground for later resumeOrFinish calls.
        isResume = true;
    }

    @Override public void onPause() {
        // Cleared so that exits triggered while away are deferred to onResume.
        isResume = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override public void onBackClick() {

    }

    @Override public void onRightClick() {

    }

}
