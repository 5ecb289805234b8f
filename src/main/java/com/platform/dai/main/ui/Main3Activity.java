/*
 * Hosts the main screen: four fragments in a pager that cannot be swiped, driven by a bottom tab
 * bar with custom tab views, plus start-up work for the user agreement, a new-user reward, update
 * checks and the home task prompt. onCreate reads the user, runs initServices, then builds the
 * pager, the tab listeners and the tabs. initServices either requests the reward at once or leaves
 * checkAgreement to open the agreement page for request 1009, whose result leads back to
 * openReceiveAwards. One main-looper handler is shared with UpdateManager and the delayed
 * agreement launch. The static ApiConfig flags outlive this instance: logEnabled allows a single
 * task-checker prompt, and a confirmed back press sets it true again.
 */
package com.platform.dai.main.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.R;
import com.platform.dai.activitys.AgreementActivity;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;
import com.xunmeng.pap.action.PAPActionHelper;

import app.challenge.fragments.ChallengeFragment;
import app.invite.InviteManager;
import app.network.ApiConfig;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.dai.core.task.TaskChecker;
import app.core.module.ad.ActionType;
import app.update.UpdateManager;
import app.action.ui.GoldWebFragment;
import app.home.fragment.HomeTabFragment;
import app.home.fragment.MineFragment;
import app.user.UserSession;
import app.util.PreferenceCache;

import java.util.ArrayList;

/**
 * 主页面，底部四个标签页
 */
public class Main3Activity extends BaseActivity{

    public ArrayList<Fragment> fragments;
    /**
     * tabTitles and tabIcons are parallel arrays that addTabs indexes with the same i, so they
     * must keep the same length and the same order as the fragments added in onCreate (home,
     * challenge, gold web, mine).
     */
    public String[] tabTitles = {"走走", "挑战", "赚赚", "我的"};
    public int tabIcons[] = {R.drawable.zouzou,
            R.drawable.dongdong,
            R.drawable.zhuanzhuan,
            R.drawable.wode};
    public HomeTabFragment homeFragment;

    public UpdateManager updateManager;
    public TaskChecker taskChecker;
    public NoScrollViewPager viewPager;
    public LinearLayout rootLayout;
    public TabLayout tabLayout;
    public UserInfo userInfo;
    /**
     * resumed starts false, so the first onResume with the agreement accepted runs checkUpdate
     * instead of the task prompt.
     */
    public boolean resumed = false;

    /**
     * When tabColor is null or empty, tab 0 falls back to main_tab_selected. Otherwise it must be
     * text that Color.parseColor accepts, such as a #RRGGBB value, or selecting tab 0 throws
     * IllegalArgumentException.
     */
    public String tabColor;
    /**
     * Runs on the main looper. Message 1002 shows the task checker's ad at most once until
     * ApiConfig.logEnabled is set true again. Message 1005 goes to the UpdateManager, which
     * initServices builds with this handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1002:
                    // The && short-circuits, so shouldShow is not called at all once logEnabled
                    // has been turned off after a prompt.
                    if (ApiConfig.logEnabled && taskChecker.shouldShow())  {
                        taskChecker.show(Main3Activity.this, ActionType.HOME);
                        ApiConfig.logEnabled = false;
                    }
                    break;
                case 1005:
                    updateManager.dispatchMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the new-user gold request, composes it with RxSchedulers.ioMainTransformer and
     * subscribes. On success it opens ReceiveAwardsActivity, and on failure it does nothing. The
     * try only covers exceptions thrown while building and subscribing the chain, not errors
     * delivered to onFailure.
     */
    public void openReceiveAwards() {
        try {
            RetrofitClient.getInstance().getApiService()
                    .getNewUserGold()
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new BaseObserver<ZhuanZhuanGlodInfo>(2) {
                        @Override
                        public void onSuccess(ZhuanZhuanGlodInfo zhuanZhuanGlodInfo) {
                            // ZhuanZhuanGlodInfo is placed in the intent as an extra, so it has to
                            // be Serializable or Parcelable for putExtra to accept it.
                            Intent intent=new Intent(Main3Activity.this, ReceiveAwardsActivity.class);
                            intent.putExtra("zhuanZhuanGlodInfo", zhuanZhuanGlodInfo);
                            intent.putExtra("glodtype", 2005);
                            // onActivityResult has no case for request 1003, so whatever the
                            // awards page returns falls through to the default and is ignored.
                            startActivityForResult(intent, 1003);

                        }


                        @Override
                        public void onFailure(HttpThrowable e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pins fontScale to 1.0 so the system font-size setting does not scale this screen's text. The
     * update runs only when the scale differs: with a scale of 1.15 it resets to 1.0 once, and
     * later calls skip updateConfiguration.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (null != resources) {
            Configuration configuration = resources.getConfiguration();
            if (null != configuration) {
                if (configuration.fontScale != 1.0f) {
                    configuration.fontScale = 1.0f;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }


    /**
     * Only request 1009, from the agreement page, is handled, and resultCode is not checked, so
     * any return from that page goes on. Unlike initServices, this path does not test the user's
     * status before openReceiveAwards. When no user was read in onCreate, it shows a toast and
     * clears the session instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1009: {
                if (userInfo == null) {
                    Toast.makeText(this, "用户信息状态错误，请重新登录", Toast.LENGTH_SHORT).show();
                    UserSession.getInstance().clearUser();
                } else {
                    openReceiveAwards();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * These static accessors take the activity explicitly; the pager adapter and the tab listener
     * reach fragments and viewPager through them.
     */
    public static UpdateManager getUpdateManager(Main3Activity activity) {
        return activity.updateManager;
    }

    public static TaskChecker getTaskChecker(Main3Activity activity) {
        return activity.taskChecker;
    }

    public static ArrayList getFragments(Main3Activity activity) {
        return activity.fragments;
    }

    public static NoScrollViewPager getViewPager(Main3Activity activity) {
        return activity.viewPager;
    }
    /**
     * 0 means there was no earlier press, so the first press always shows the toast, because the
     * current time minus 0 far exceeds 2000.
     */
    public long lastBackTime = 0;

    /**
     * Two presses less than 2000 ms apart exit. For example, presses at t=10000 and t=11500 differ
     * by 1500, so the activity finishes, clearing mainScreenOpen and setting logEnabled true for
     * the next main screen. A gap of 2000 or more shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackTime < 2000) {
            ApiConfig.mainScreenOpen = false;
            ApiConfig.logEnabled=true;
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "再按一次退出！", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main3);
        rootLayout = findViewById(R.id.ll_bar_bottom);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.main_background));
        StateAppBar.setStatusBarLightMode(this, Color.WHITE);

        // userInfo is read once, before initServices tests its status, and nothing in this class
        // refreshes it, so onActivityResult also sees this snapshot.
        userInfo = UserSession.getInstance().getUserInfo();
        initServices();

        viewPager = findViewById(R.id.mViewPager);
        tabLayout = findViewById(R.id.tab_layout);
        // With the indicator height at 0 no underline is drawn, so the tab listener's text colors
        // are what marks the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        fragments = new ArrayList<Fragment>();
        homeFragment = new HomeTabFragment();
        fragments.add(homeFragment);

        fragments.add(ChallengeFragment.newInstance());

        fragments.add(new GoldWebFragment());

        fragments.add(new MineFragment());

        // getItem and getCount read the same fragments list, so its four entries set both the page
        // count and the page order.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return getFragments(Main3Activity.this).size();
            }
        };
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every other page alive from any position, so
        // switching tabs does not tear down the other fragments' views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setOnTabSelectedListener installs the pager link, and addOnTabSelectedListener adds a
        // second listener next to it, so both run on each selection.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is cast to ViewGroup, so every tab needs one, as addTabs
                // provides; a tab without one would make getChildCount throw NullPointerException.
                ViewGroup tabContainer = (ViewGroup) tab.getCustomView();
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    View child = tabContainer.getChildAt(i);
                    if (child != null && child instanceof TextView) {
                        ((TextView) child).setTextColor(Color.parseColor("#2CB5FF"));
                    }
                }


                // Passing false jumps straight to the page without a scroll animation.
                getViewPager(Main3Activity.this).setCurrentItem(tab.getPosition(), false);

                // The event name uses a 1-based position, so selecting the third tab (position 2)
                // sends bottom_Navbar_3.
                MobclickAgent.onEvent(Main3Activity.this, String.format("bottom_Navbar_%s", tab.getPosition() + 1));

                // The status bar follows the tab: for example, position 2 uses earn_status_bar,
                // and positions 1, 3 and any other use main_tab_selected.
                switch (tab.getPosition()) {
                    case 0:
                        StateAppBar.setStatusBarColor(Main3Activity.this,TextUtils.isEmpty(getTabColor(Main3Activity.this)) ? ContextCompat.getColor(Main3Activity.this, R.color.main_tab_selected): (Color.parseColor(getTabColor(Main3Activity.this))));
                        break;
                    case 1:
                        StateAppBar.setStatusBarColor(Main3Activity.this, ContextCompat.getColor(Main3Activity.this, R.color.main_tab_selected));
                        break;
                    case 2:
                        StateAppBar.setStatusBarColor(Main3Activity.this, ContextCompat.getColor(Main3Activity.this, R.color.earn_status_bar));
                        break;
                    default:
                        StateAppBar.setStatusBarColor(Main3Activity.this, ContextCompat.getColor(Main3Activity.this, R.color.main_tab_selected));
                        break;
                }



            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // This resets the text color of the tab being left, so exactly one tab shows the
                // selected color at a time.
                ViewGroup tabContainer = (ViewGroup) tab.getCustomView();
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    View child = tabContainer.getChildAt(i);
                    if (child != null && child instanceof TextView) {
                        ((TextView) child).setTextColor(Color.parseColor("#AFAFAF"));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止viewPager 滑动
                return true;//false表示可以滑动
            }
        });
        // addTabs runs after the listeners are attached, so adding tab 0 as selected fires
        // onTabSelected, which colors it, moves the pager and sets the status bar.
        addTabs();
        // mainScreenOpen is set only once setup is done; onBackPressed clears it on exit.
        ApiConfig.mainScreenOpen = true;



    }

    @Override
    public void onResume() {
        super.onResume();
        // The key must match the one in checkAgreement. The early returns skip setting resumed.
        // resumed still turns true while the key is not "1", so once it reads "1" on a later
        // resume, the task-prompt branch runs rather than the update check.
        if(PreferenceCache.getInstance().getString("argeement").equals("1")) {
            if (updateManager == null) {
                return;
            }
            if (taskChecker == null) {
                return;
            }

            // Since resumed is set true after the first resume whatever the agreement state,
            // checkUpdate runs at most once for each activity instance.
            if (!resumed) {
                updateManager.checkUpdate();
            } else {
                // This uses the same gate as handler message 1002, so the prompt shows once
                // between times logEnabled is set true.
                if (ApiConfig.logEnabled && taskChecker.shouldShow()) {
                    taskChecker.show(Main3Activity.this, ActionType.HOME);
                    ApiConfig.logEnabled = false;
                }
            }
        }
        resumed = true;
    }


    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * If the agreement is not yet accepted, checkAgreement has already posted the agreement page,
     * and the reward request waits for its result in onActivityResult. The status 0 test applies
     * only on this immediate path.
     */
    public final void initServices() {
        //第一次需要同意协议
        if(checkAgreement()) {
            //登录状态
            if (null != userInfo && userInfo.getStatus() == 0) {
                openReceiveAwards();
            }
        }
        // UpdateManager receives the main handler, which routes message 1005 back to it.
        updateManager = new UpdateManager(this,handler);
        taskChecker = new TaskChecker();
        PAPActionHelper.onEventRegister(0, true);

        // The invite is submitted on every creation of this activity, using the action id and
        // inviter that InviteManager holds.
        InviteManager.getInstance().submitInvite(InviteManager.getInstance().getActionId(),InviteManager.getInstance().getInviter());
    }

    /**
     * 添加底部自定义标签
     */
    public void addTabs() {

        // Only tab 0 is added selected. The others start with the unselected text color, the same
        // pair of colors the tab listener applies later.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Inflating with a null parent drops the layout_ attributes of the item root, and
            // TabLayout supplies the layout parameters for the custom view.
            View tabContainer = this.getLayoutInflater()
                    .inflate(R.layout.item_main_tab, null);
            // The custom view has to be set before addTab, because adding tab 0 as selected fires
            // onTabSelected, which reads getCustomView.
            tab.setCustomView(tabContainer);
            TextView tabTextView = tabContainer.findViewById(R.id.tab_name);
            tabTextView.setText(tabTitles[i]);
            ImageView iconImageView = tabContainer.findViewById(R.id.tab_img);
            iconImageView.setImageResource(tabIcons[i]);
            if (i == 0) {
                tabLayout.addTab(tab, true);
                tabTextView.setTextColor(Color.parseColor("#2CB5FF"));
            } else {
                tabLayout.addTab(tab, false);
                tabTextView.setTextColor(Color.parseColor("#AFAFAF"));
            }
        }
    }

    public static String getTabColor(Main3Activity activity)
    {
        // Returns the field as it is, which may be null; onTabSelected treats null and empty alike
        // through TextUtils.isEmpty.
        return activity.tabColor;
    }

    //检查是否已同意用户协议，未同意时延时打开协议页
    public boolean checkAgreement() {
        if(PreferenceCache.getInstance().getString("argeement").equals("1"))
            return true;
        // The launch is posted on the main handler one second later, so it runs after onCreate
        // returns. It is posted again on every onCreate while the flag is not "1", and request
        // 1009 sends the outcome to onActivityResult.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Main3Activity.this, AgreementActivity.class);
                startActivityForResult(intent, 1009);
            }
        },1000);
        return false;
    }

}
