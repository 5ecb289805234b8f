/*
 * Hosts the app's main screen: a view pager of tabs tied to a bottom indicator, with
 * setPagingEnabled(false) applied. Tabs also change through selectTab or a "start.action"
 * broadcast. On creation it loads the session's user, then initManagers checks the stored
 * agreement flag. If the flag is not "1", the agreement screen opens a second later, and its
 * result (request 1009) leads to requestGoldReward, which opens the award screen. onResume runs
 * the update check on the first resume and the task checker on later ones, both only once the flag
 * is "1". ApiConfig's static flags mark whether this screen is open and whether the resume task
 * may still show.
 */
package com.platform.dai.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.weight.BaseViewPager;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.R;
import com.platform.dai.activitys.AgreementActivity;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.entity.IndexTabs;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.widget.MainIndicator;
import com.umeng.analytics.MobclickAgent;
import com.xunmeng.pap.action.PAPActionHelper;

import app.core.module.ad.ActionType;
import app.dai.core.task.TaskChecker;
import app.stats.EventTracker;
import app.invite.InviteManager;
import app.network.ApiConfig;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.update.UpdateManager;
import app.daemon.ProcessKiller;
import app.home.fragment.HomeTabFragment;
import app.action.ui.MainPagerAdapter;
import app.action.ui.UserFlags;
import app.user.UserSession;
import app.util.PreferenceCache;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    public MainIndicator indicator;
   public BaseViewPager viewPager;
   private ArrayList<Class<?>> showFragments = new ArrayList<>();
   public UpdateManager updateManager;
    public TaskChecker taskChecker;
   public UserInfo userInfo;

    /**
     * Hex color string for tab 0, passed to Color.parseColor; null or empty means tab 0 falls back
     * to tw_bg_main_f7.
     */
    public String statusBarColor;
   /**
    * Set on every resume, even when the agreement flag is not "1". So if the flag becomes "1"
    * after the first resume, later resumes skip the update check and go to the task checker.
    */
   public boolean resumed = false;
   public  HomeTabFragment homeFragment;
   /**
    * Time in ms of the last back press that showed the exit toast; 0 means none yet.
    */
   public long lastBackPressTime = 0;
   
   /**
    * Bound to the main looper, so handleMessage runs on the UI thread. updateManager is given this
    * handler in initManagers, and messages with what 1005 are passed back to it.
    */
   public Handler handler = new Handler(Looper.getMainLooper()) {
       @Override
       public void handleMessage(@NonNull Message msg) {
           super.handleMessage(msg);
           switch (msg.what) {
               case 1002:
                   // Same one-shot gate as onResume: logEnabled is cleared after showing, so the
                   // task shows at most once until something sets it true again, as onBackPressed
                   // does.
                   if (ApiConfig.logEnabled && taskChecker.shouldShow()) {
                       taskChecker.show(MainActivity.this, ActionType.RESUME);
                       ApiConfig.logEnabled = false;
                   }
                   break;
               case 1005:
                   updateManager.dispatchMessage(msg);
                   break;
           }
       }
   };

    @Override
    public void onBackClick() {}
    @Override
    public void onRightClick() {}

   @Override
   public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = 1;//设置默认正常字体等级
                res.updateConfiguration(configuration,res.getDisplayMetrics());
            }
        }
       return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1009, started by checkAgreement, is handled; 1003 from the award screen
        // falls through. The reward is requested whatever the resultCode is.
        switch (requestCode) {
            case 1009:// 协议页请求码
                if (null != userInfo){
                    requestGoldReward();
                } else{
                    Toast.makeText(this,"用户信息状态错误，请重新登录", Toast.LENGTH_SHORT).show();
                    //重新登录
                    UserSession.getInstance().clearUser();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long clickTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. For example, a first press at t=10000 stores 10000; a
        // second at 11500 gives 1500 < 2000 and exits. One at 12500 gives 2500, shows the toast
        // again and restarts the window.
        if (clickTime - lastBackPressTime < 2000) {
            // Mark the main screen closed and re-arm logEnabled before ProcessKiller.kill and
            // finish.
            ApiConfig.mainScreenOpen = false;
            ApiConfig.logEnabled = true;
            ProcessKiller.kill(this);
            EventTracker.recordEvent(this, "shutdown");
            finish();
        } else {
            Toast.makeText(this.getApplicationContext(), "再按一次退出！", Toast.LENGTH_SHORT)
                    .show();
            lastBackPressTime = clickTime;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dai_main);

        StateAppBar.setStatusBarLightMode(this, Color.WHITE);

        userInfo = UserSession.getInstance().getUserInfo();
        // initManagers reads userInfo, so it must run after this line. It also creates updateManager
        // and taskChecker, which the handler and onResume use.
        initManagers();
 //view pager
        viewPager = this.findViewById(R.id.main_view_pager);
       indicator = this.findViewById(R.id.main_tabs_indicator);
        indicator.setViewPager(viewPager);
        // Keeps up to four pages on each side of the current one alive, so tab fragments are kept
        // while switching.
        viewPager.setOffscreenPageLimit(4);
        MainPagerAdapter adapter =
                new MainPagerAdapter(this, this.getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedIndex(position);
               // Tab 0 uses the color stored by setStatusBarColor when present, tabs 1 and 2 use
               // f7, and any other index uses FCA600.
               switch ( position) {
                   case 0:
                       StateAppBar.setStatusBarColor(MainActivity.this,
                               TextUtils.isEmpty(statusBarColor) ? ContextCompat.getColor(MainActivity.this, R.color.tw_bg_main_f7) : Color.parseColor(statusBarColor));
                       break;
                   case 1:
                       StateAppBar.setStatusBarColor(MainActivity.this,ContextCompat.getColor(MainActivity.this,R.color.tw_bg_main_f7));
                       break;
                   case 2:
                       StateAppBar.setStatusBarColor(MainActivity.this,ContextCompat.getColor(MainActivity.this,R.color.tw_bg_main_f7));
                       EventTracker.recordEvent(MainActivity.this,"to_benefit_bottom_nav");
                       break;
                   default:
                       StateAppBar.setStatusBarColor(MainActivity.this,ContextCompat.getColor(MainActivity.this,R.color.tw_bg_main_FCA600));
                    break;
               }
                // Reports the tab one-based, e.g. position 2 is sent as bottom_Navbar_3.
                MobclickAgent.onEvent(MainActivity.this, String.format("bottom_Navbar_%s",position+1));


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }
        });
        viewPager.setPagingEnabled(false);
        viewPager.setFadeEnabled(false);
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the pager's own handling.
                return false;
            }
        });
        // Tab 0 is already current, and ViewPager does not report selecting its current page, so
        // the indicator and status bar are set directly here.
        viewPager.setCurrentItem(0, false);
        indicator.setSelectedIndex(0);
        StateAppBar.setStatusBarColor(this,
                TextUtils.isEmpty(statusBarColor) ? ContextCompat.getColor(this, R.color.tw_bg_main_f7) : Color.parseColor(statusBarColor));
        ApiConfig.mainScreenOpen = true;
        IntentFilter filter = new IntentFilter();
        // A "start.action" broadcast switches tabs through startReceiver; without a "start_type"
        // extra it selects tab 0.
        filter.addAction("start.action");
        registerReceiver(startReceiver, filter);
        EventTracker.recordEvent(this,"startup");
    }
    @Override
    public void onDestroy() {
        ApiConfig.mainScreenOpen = false;
        //广播注销
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
        }
        // the agreement screen pending from checkAgreement is not opened from a dead activity
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    public BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Errors while switching are printed and swallowed inside onReceive.
            try {
                int type = intent.getIntExtra("start_type", 0);
                switchTab(MainActivity.this, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public void setStatusBarColor(String statusBarColor, String gradientStartColor, String gradientEndColor) {
        // Ignored until homeFragment is set or when the color is empty. The stored color is
        // reapplied when tab 0 is selected again.
        if (homeFragment != null && !TextUtils.isEmpty(statusBarColor)) {
            this.statusBarColor = statusBarColor;
            StateAppBar.setStatusBarColor(this, Color.parseColor(statusBarColor));
            homeFragment.setHeaderStyle(statusBarColor, gradientStartColor, gradientEndColor);
        }
    }
   /**
    * Static entry used by startReceiver; act must be non-null.
    */
   public static void switchTab(MainActivity act, int index) {
        act.selectTab(index);
   }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Nothing below runs until the stored "argeement" value is "1". equals is called directly
        // on getString's result, so that result must be non-null.
        if (PreferenceCache.getInstance().getString("argeement").equals("1")){
            // Covers a resume before initManagers has created both managers.
            if ((updateManager==null)||(taskChecker == null)){
                return;
            }
            if (!resumed) {
                updateManager.checkUpdate();
            } else {
                if (ApiConfig.logEnabled && taskChecker.shouldShow()) {
                    taskChecker.show(this, ActionType.RESUME);
                    ApiConfig.logEnabled = false;
                }
            }
        }
        resumed = true;
    }
    public boolean  checkAgreement(){
        // Returns true only when the flag is "1". Otherwise it returns false at once and posts the
        // agreement screen one second later for result 1009, which onActivityResult turns into the
        // reward request.
        boolean agreed = false;
        if ( PreferenceCache.getInstance().getString("argeement").equals("1")){
            agreed = true;
        } else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                    startActivityForResult(intent, 1009);
                }
            },1000);

        }
        return agreed;
    }

    public final void initManagers () {
        if ( checkAgreement()){
            //1已同意  0未同意
            if ( userInfo !=null &&  userInfo.getStatus() == 0){
                requestGoldReward();
            }

        }
        // The managers are created whether or not the agreement check passed.
        updateManager = new UpdateManager(this, handler);
        taskChecker = new TaskChecker();
        PAPActionHelper.onEventRegister(0, true);
        // Invite action id and inviter held by InviteManager are submitted on each creation of
        // this activity.
        InviteManager inviteManager = InviteManager.getInstance();
        String actionId = inviteManager.getActionId();
        String inviter = inviteManager.getInviter();
        inviteManager.submitInvite(actionId, inviter);
    }

    public  void requestGoldReward(){
        // Fetches the new-user gold through RxSchedulers.ioMainTransformer. On success it opens
        // the award screen with the data and type 2005 for request 1003, then enables the user
        // flags. Failures and exceptions thrown while subscribing are ignored apart from a stack
        // trace.
        try {
            RetrofitClient.getInstance().getApiService().getNewUserGold()
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>(2){
                        @Override
                        public void onSuccess(ZhuanZhuanGlodInfo data) {

                            Intent intent = new Intent(MainActivity.this,ReceiveAwardsActivity.class);
                            intent.putExtra("zhuanZhuanGlodInfo",data);
                            intent.putExtra("glodtype",2005);
                            startActivityForResult(intent, 1003);
                            UserFlags.enableUserFlags();

                        }
                        @Override
                        public void onFailure(HttpThrowable e) {

                        }

                    });
        }catch (Exception e){
e.printStackTrace();
        }

    }

    public final void selectTab(final int index) {
        // Does nothing before onCreate has found the pager; the index is passed to setCurrentItem
        // unchecked.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Fixed shortcut to tab index 1, with the same null guard as selectTab.
     */
    public void selectSecondTab() {
        if (viewPager == null) return;
        viewPager.setCurrentItem(1);
    }
    /**
     * Fixed shortcut to tab index 2, with the same null guard as selectTab.
     */
    public void selectThirdTab() {
        if (viewPager == null) return;
        viewPager.setCurrentItem(2);
    }


    public void setTabs(ArrayList<IndexTabs> tabs) {
        // Tabs are applied only when at least four are given; a shorter or null list leaves the
        // indicator as it was.
        if (indicator != null &&tabs != null&& tabs.size()>=4) {
            indicator.setTabs(tabs);
        }
    }
}
