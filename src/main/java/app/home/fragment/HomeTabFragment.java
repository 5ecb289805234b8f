/*
 * Hosts the home screen's two swipeable pages, a step page and a running page, with a tab header,
 * a sign-in button and a reporting toggle. Sign-in state comes from IndexApi and is kept in
 * mSignInModel. Its remaining and total counts go into the shared ProgressCounter, which both
 * updateSignText and SignInPresenter read. A userinfo broadcast, registered in initView and
 * unregistered in onDestroy, triggers a reload, and the sign-in button opens the dialog only once
 * a model has loaded.
 */
package app.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.main.model.SignInModel;
import com.platform.dai.main.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import app.home.api.IndexApi;
import app.home.dialog.SignInPresenter;
import app.home.presenter.ProgressCounter;
import app.invite.BaseFragment;
import app.invite.ToastHelper;
import app.network.SimpleCallback;
import app.reporting.ReportSwitch;
import app.stats.ObvadexHelper;

import java.util.ArrayList;

public class HomeTabFragment extends BaseFragment implements View.OnClickListener {

    public ViewPager mViewPager;
    public TextView mStepTab, mRunningTab, mSignIn;
    public View mStepTabActive, mRunningTabActive;
    public StepHomeFragment mStepFragment;
    public RunningFragment mRunningFragment;
    public ArrayList<Fragment> pages;//必须要有的一个数据源
    public SignInModel mSignInModel;
    public ImageView toggleIcon;
    public LinearLayout header;
    /**
     * Reloads sign-in state and user fields on the UI thread. Any exception is printed and
     * swallowed, so a failed refresh does not end the app.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadSignInModel();
                        ObvadexHelper.updateUserField();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Passes an empty arguments bundle; this class reads nothing from it.
     */
    public static HomeTabFragment newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = findView(R.id.viewpager_home);
        mStepTab = findView(R.id.tab_fragment_share_sport);
        mStepTab.setOnClickListener(this);
        mRunningTab = findView(R.id.tab_fragment_share_whole);
        mRunningTab.setOnClickListener(this);
        toggleIcon = findView(R.id.toggle_icon);
        toggleIcon.setOnClickListener(this);
        header = findView(R.id.header);

        mStepTabActive = findView(R.id.tab_active);
        mRunningTabActive = findView(R.id.tab_active_happy);
        mSignIn = findView(R.id.sign_in_view);
        mSignIn.setOnClickListener(this);

        //注册用户信息更新广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("userinfo");
        // Pairs with the unregister in onDestroy, which checks the same conditions.
        if (getActivity() != null && receiver != null) {
            getActivity().registerReceiver(receiver, intentFilter);
        }

        // pages must be filled before the adapter is used, because getCount and getItem read it
        // lazily. They are made once: when the view is made again, the child manager gives the
        // pager the pages it already holds.
        if (pages == null) {
            pages = new ArrayList<Fragment>();
            mStepFragment = new StepHomeFragment();
            pages.add(mStepFragment);
            mRunningFragment = new RunningFragment();
            pages.add(mRunningFragment);
        }
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }
        };
        // Opens on the step page with its tab bold. The page listener is added afterwards and does
        // not fire for this first item, so the initial typefaces are set by hand.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mRunningTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mStepTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Page 0 is the step page. Its tab becomes larger, opaque and bold while the other
                // drops to 0.7 alpha, and the sign-in button is shown only on this page.
                if (index == 0) {
                    mStepTab.setTextSize(18);
                    mRunningTab.setTextSize(16);
                    mStepTab.setAlpha(1);
                    mRunningTab.setAlpha(0.7f);
                    mRunningTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mStepTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mSignIn.setVisibility(View.VISIBLE);
                    mStepTabActive.setVisibility(View.VISIBLE);
                    mRunningTabActive.setVisibility(View.INVISIBLE);
                } else {
                    mStepTab.setTextSize(16);
                    mRunningTab.setTextSize(18);
                    mStepTab.setAlpha(0.7f);
                    mRunningTab.setAlpha(1);
                    mStepTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mRunningTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mSignIn.setVisibility(View.INVISIBLE);
                    mStepTabActive.setVisibility(View.INVISIBLE);
                    mRunningTabActive.setVisibility(View.VISIBLE);
                }
            }
        });

        // Fetches sign-in state each time the view is built.
        loadSignInModel();
    }

    /**
     * On success, stores the model, copies remain into the counter's progress and total into its
     * max, then refreshes the button text. On failure nothing changes: an earlier model stays, and
     * with none the button keeps its placeholder and the dialog is refused.
     */
    public void loadSignInModel() {
        //加载签到信息
        IndexApi.fetchSignIn(new SimpleCallback<SignInModel>() {
            @Override
            public void onSuccess(SignInModel model) {
                mSignInModel = model;
                ProgressCounter.getInstance().setProgress(mSignInModel.getRemain());
                ProgressCounter.getInstance().setMax(mSignInModel.getTotal());
                updateSignText();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mRunningTab) {
            // Passing false switches pages without the slide animation.
            mViewPager.setCurrentItem(1, false);
            //签到
        } else if (v == mStepTab) {
            mViewPager.setCurrentItem(0, false);
        } else if (v == mSignIn) {
            // Opens the dialog only inside MainActivity and logs an analytics event for the tap.
            if (getActivity() instanceof MainActivity) {
                openSignDialog();
                MobclickAgent.onEvent(getActivity(), "qiandao_button_first_page");
            }
        } else if (v == toggleIcon) {
            // Flips the shared reporting flag and shows the matching on or off icon.
            ReportSwitch.getInstance().setEnabled(!ReportSwitch.getInstance().isEnabled());
            toggleIcon.setImageResource(ReportSwitch.getInstance().isEnabled() ?
                    R.drawable.reporting_swtich_on : R.drawable.reporting_switch_off);
        }
    }

    @Override
    public void onDestroy() {
        // Guarded like the registration; unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label on return, from the shared counter's current values.
        updateSignText();
    }

    /**
     * Returns early before initView has found the button. With no model it shows a placeholder
     * prompt. With 0 left it shows the sign day; otherwise it shows watched over total, so max 5
     * and progress 2 give (3/5).
     */
    public final void updateSignText() {
        if (mSignIn == null) {
            return;
        }
        if (mSignInModel == null) {
            mSignIn.setText("看视频签到啦");
        } else {
            String text = "";
            if (ProgressCounter.getInstance().getProgress() == 0) {
                text = String.format("签到第%s天", mSignInModel.getSignDay());
            } else {
                text = String.format(
                        "打卡签到(%s/%s)",
                        ProgressCounter.getInstance().getMax() - ProgressCounter.getInstance().getProgress(),
                        ProgressCounter.getInstance().getMax()
                );
            }
            mSignIn.setText(text);
        }
    }

    public void openSignDialog() {
        if (mSignInModel == null) {
            ToastHelper toastHelper = ToastHelper.create();
            toastHelper.setLongText("数据加载中,请稍后...");
            toastHelper.show();
            return;
        }
        // show comes before bind because bindSignInModel skips its work until signDayRow has been
        // found.
        SignInPresenter presenter = new SignInPresenter(getBaseActivity());
        presenter.show();
        presenter.bindSignInModel(mSignInModel);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when this tab becomes visible and the pages exist: it passes visibility on to
        // the step page and reloads sign-in state.
        if (isVisibleToUser && mStepFragment != null) {
            mStepFragment.setUserVisibleHint(isVisibleToUser);
            loadSignInModel();
        }
    }

    public void setHeaderStyle(String bgColorStr, String gradientColorStartStr, String gradientColorEndStr) {
        // Skips when the header isn't found yet or no colour is given. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (header == null || TextUtils.isEmpty(bgColorStr)) {
            return;
        }

        header.setBackgroundColor(Color.parseColor(bgColorStr));

        // The gradient colours reach the running page only once initView has created it.
        if (mRunningFragment == null) {
            return;
        }

        mRunningFragment.setGradientBackground(gradientColorStartStr, gradientColorEndStr);
    }
}
