/*
 * Two-tab screen that swaps a hundreds fragment and an ends fragment inside layout_content.
 * onCreate sets up the title and status bars, binds the tabs and adds only the first fragment,
 * recording it as currentFragment. A tab tap hands text and indicator styling and the fragment
 * swap to ActionRedPresenter, then updates currentFragment and type. type decides which fragment
 * is refreshed on pull-to-refresh or on a return with ACTION_CODE_RESTART. initialized becomes
 * true only at the end of onCreate.
 */
package com.platform.dai.action.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import app.invite.BaseFragment;
import app.util.DeviceUtils;
import action.ui.ActionEndsFragment;
import action.ui.ActionHundredFragment;
import app.run.module.action.presenter.ActionRedPresenter;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.R;
import com.platform.dai.action.model.ActionType;

public class ActionRedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate without attachView and used only for tab styling and fragment swaps.
     */
    public ActionRedPresenter presenter;

    public RelativeLayout tabFirst, tabSecond;
    public NestedScrollView scrollView;
    public TextView tvFirstTab, tvSecondTab;
    public View viewFirstIndicator, viewSecondIndicator;
    // 下拉刷新
    public SwipeRefreshLayout refreshLayout;
    // 切换
    public FragmentManager fragmentManager;
    /**
     * Passed to switchFragment together with the target fragment, then replaced by the target.
     */
    public BaseFragment currentFragment;
    public ActionHundredFragment firstFragment;
    public ActionEndsFragment secondFragment;
    // onCreate 完成后才响应下拉刷新
    public boolean initialized = false;
    // 当前标签：1 为第一个，2 为第二个
    public int type = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments come from onCreate; if either is missing, no refresh happens.
        if(firstFragment != null && secondFragment != null){
            // 返回后刷新当前标签页
            if(requestCode == ActionType.ACTION_CODE_RESTART){
                // type 1 refreshes the first fragment; any other value refreshes the second.
                if(type == 1){
                    firstFragment.refresh();
                }else {
                    secondFragment.refresh();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == tabFirst){
            // Argument order marks the selection: the chosen tab's text and indicator come first.
            // The second branch swaps the order.
            presenter.switchTabs(tvFirstTab, tvSecondTab, viewFirstIndicator, viewSecondIndicator);
            // currentFragment is passed before it is reassigned, so the presenter receives the
            // fragment being left. Tapping the active tab passes the same fragment twice.
            presenter.switchFragment(fragmentManager, firstFragment, currentFragment);

            currentFragment = firstFragment;
            // type and currentFragment change together; both refresh paths read type.
            type = 1;
        }else if(v == tabSecond){
            presenter.switchTabs(tvSecondTab, tvFirstTab, viewSecondIndicator, viewFirstIndicator);
            presenter.switchFragment(fragmentManager, secondFragment, currentFragment);

            currentFragment = secondFragment;
            type = 2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dai_activity_action_red);
        // Local variable captured by the scroll listener below.
        BaseTitleBar titleBar = findViewById(R.id.titleBar2);

        titleBar.setTitle("领百元");
        titleBar.showSubmitButton();

        titleBar.setSubmitButtonBg(R.drawable.drawable_round);
        titleBar.setSubmitButtonText("活动规则");
        titleBar.setSubmitButtonTextColor(R.color.colorAccent);
        titleBar.setSubmitOnClick(v -> startActivity(new Intent(ActionRedActivity.this, ActionRuleActivity.class)));

        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.action_status_bar));

        presenter = new ActionRedPresenter();

        refreshLayout = findViewById(R.id.refreshLayout);
        // The refresh spinner cycles through these two colors.
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary);

        scrollView = findViewById(R.id.scrollView);
        tabFirst = findViewById(R.id.layout_tab_first);
        tabFirst.setOnClickListener(this);
        tabSecond = findViewById(R.id.layout_tab_second);
        tabSecond.setOnClickListener(this);

        tvFirstTab = findViewById(R.id.tv_tab_first);
        tvSecondTab = findViewById(R.id.tv_tab_second);

        viewFirstIndicator = findViewById(R.id.view_indicator_first);
        viewSecondIndicator = findViewById(R.id.view_indicator_second);

        // Both fragments are created up front, but only firstFragment is added here;
        // secondFragment is handed to switchFragment when the second tab is tapped.
        firstFragment = ActionHundredFragment.newInstance();
        secondFragment = ActionEndsFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
        // commit schedules the transaction rather than running it at once.
        fragmentManager.beginTransaction().add(R.id.layout_content, firstFragment).commit();
        currentFragment = firstFragment;

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动距离换算后超过标题栏宽度时，标题栏变为橙色
                if (DeviceUtils.dpToPx(scrollY) > titleBar.getWidth()) {
                    titleBar.setTitleBarBackgroundColor("#FF932A");
                } else {
                    // #00000000 is fully transparent. With a bar 1080 px wide, the orange appears
                    // only after dpToPx(scrollY) passes 1080.
                    titleBar.setTitleBarBackgroundColor("#00000000");
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is stopped at once, so it never waits on the fragment's own loading.
                refreshLayout.setRefreshing(false);
                if (!initialized) {
                    return;
                }

                // Same choice as in onActivityResult: type 1 means the first fragment, anything
                // else the second.
                if (type == 1) {
                    firstFragment.refresh();
                } else {
                    secondFragment.refresh();
                }
            }
        });

        // Set last, after every listener is registered.
        initialized = true;
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }
}
