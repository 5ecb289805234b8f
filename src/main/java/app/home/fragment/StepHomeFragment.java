/*
 * Drives the step-counting home screen: it shows today's step count and progress, the step-gold
 * and three lucky-gold bubbles, a stage-reward button and a horizontal list of action cards, with
 * a child fragment below. The fragment is the view half of a HomePresenter pair. Clicks and
 * pull-to-refresh call presenter loaders, and the presenter answers through the IndexCallback
 * methods, chiefly onIndexLoaded and onGoldTask. Reward flows go out to award, ad or login screens
 * through startActivityForResult, and their request codes are routed back through onActivityResult
 * to hide a claimed bubble or reload steps. Two broadcast receivers push live step counts and
 * user-info changes into the same shared fields.
 */
package app.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.R;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.entity.IndexBackGroundInfo;
import com.platform.dai.entity.IndexDayTaskInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.frament.IndexItemFragment;
import com.platform.dai.main.model.ActionModel;
import com.platform.dai.main.model.GoldModel;
import com.platform.dai.main.model.IndexModel;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.main.view.DongHuaImageView;
import com.platform.dai.user.ui.LoginActivity;
import com.platform.dai.view.CustomRecyclerView;
import com.umeng.analytics.MobclickAgent;

import app.core.module.ad.ActionType;
import app.stats.EventTracker;
import app.invite.ToastHelper;
import app.image.ImageLoader;
import app.network.ApiConfig;
import action.main.ActionCardAdapter;
import app.home.presenter.HomePresenter;
import app.main.callback.IndexCallback;
import app.main.callback.SignCallback;
import app.user.UserSession;
import app.util.ClickGuard;
import app.util.PreferenceCache;
import app.step.counter.StepManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *   步数段头部视图
 */
public class StepHomeFragment extends Fragment implements View.OnClickListener, IndexCallback {

    /**
     * Created anew in every onCreateView before initView runs, because initView hands it to the
     * card adapter and calls initAd on it; it is null until the first onCreateView.
     */
    public HomePresenter presenter;
    /**
     * Inflated once and then reused across onCreateView calls, which is why onCreateView detaches
     * it from any previous parent before returning it.
     */
    public View rootView;
    public CustomRecyclerView recyclerView;
    public ScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    /**
     * The two step background images run continuous slide animations and can receive a remote
     * image in onBackground; the four gold images only ever receive the remote gold image.
     */
    public ImageView stepBgLeft,stepBgRight,headerBgImage,goldImage1,goldImage2,goldImage3,goldImage4;
    public Button actionButton;

    public TextView stepCountText, stepGoldNumText, stepGoldDescText, tipText;
    public DongHuaImageView stepGoldView;
    public DongHuaImageView luckyGoldView1, luckyGoldView2, luckyGoldView3;
    public TextView luckyGoldText1, luckyGoldText2, luckyGoldText3;

    /**
     * Replaced on each index load; refreshActions pushes it into the adapter only when it is
     * non-empty.
     */
    public ArrayList<ActionModel> actionList;
    /**
     * Server list of lucky golds. Each item carries an order from 1 to 3 that picks which of the
     * three lucky bubbles it fills.
     */
    public ArrayList<GoldModel> luckyGoldList;

    public ActionCardAdapter adapter;

    public UserInfo userInfo;
    /**
     * Latest step count for today. The step broadcast writes it, onIndexLoaded overwrites it from
     * the preference cache, and it is passed into every presenter.loadStep call.
     */
    public int currentStep;
    /**
     * Last payload from onIndexLoaded, stored even when null; click and result handlers null-check
     * it and its step section before reading gold data.
     */
    public IndexModel indexModel;

    public IndexItemFragment itemFragment;
    public FrameLayout childContainer;
    /**
     * 签到视图回调
     */
    public SignCallback signWidget;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result code is handled before and apart from the request-code chain, so a login
        // result is applied together with any request-code branch below.
        if (resultCode == 1003) {
            userInfo = (UserInfo) data.getSerializableExtra("userInfo");
            refreshUserInfo();
        }
        // Code 2001 and code 1002 both mean that an ad or reward screen has closed. Reloading with
        // the current count lets the presenter refresh the index, and the new data sets the
        // bubbles and the button.
        if (requestCode == 2001|| requestCode == 1002) {
            try {
                presenter.loadStep(currentStep);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (requestCode == 1001){
            try {
                stepGoldView.setVisibility(View.GONE);
                presenter.loadStep(currentStep);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (requestCode == 20022){
            luckyGoldView1.setVisibility(View.GONE);
        }else if (requestCode == 20023){
            luckyGoldView2.setVisibility(View.GONE);
        }else if (requestCode == 20024){
            luckyGoldView3.setVisibility(View.GONE);
        }else if (requestCode == 1004){
            if (resultCode == 1005) {
                if (indexModel == null||indexModel.getStep() == null||indexModel.getStep().getStep_gold() == null){
                    return;
                }
                presenter.loadGold(2003,indexModel.getStep().getStep_gold());
            }
        }else if (requestCode == 2222){

            // Without a pending reward there is nothing to show. The field is nulled after launch,
            // so a second result cannot open the ad page twice.
            if (pendingAdGold == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), AdInformationActivity.class);
            intent.putExtra("zhuanZhuanGlodInfo", pendingAdGold);
            intent.putExtra("glodtype", 2001);
            intent.putExtra("adPosition", ActionType.defaultPosition);
            startActivity(intent);
            pendingAdGold = null;
        }
    }

    /**
     * Gold info waiting to be shown on the ad page once a video closes. It is read by onCancel and
     * by request 2222, and each clears it after one use.
     */
    public ZhuanZhuanGlodInfo pendingAdGold;

    @Override
    public void onLoadStart() {
        // The instanceof check keeps the tab switch to hosts that are MainActivity; any other host
        // ignores these load events.
        if (getActivity()!=null && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).selectSecondTab();
        }
    }
    @Override
    public void onLoadFinish() {
        if (getActivity()!=null && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).selectThirdTab();
        }
    }
    @Override
    public void onCancel() {
        //视频广告关闭
        presenter.loadStep(currentStep);
        ToastHelper toast = ToastHelper.create();
        toast.setLongText("视频关闭");
        toast.show();
        if (pendingAdGold == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), AdInformationActivity.class);
        intent.putExtra("zhuanZhuanGlodInfo", pendingAdGold);
        intent.putExtra("glodtype", 2001);
        intent.putExtra("adPosition", ActionType.defaultPosition);
        startActivity(intent);
        pendingAdGold = null;
    }
    public BroadcastReceiver stepReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //步数广播
            try {
                // A missing extra yields 0. The count is stored here on the receiver thread, and
                // the views are only touched in the posted runnable on the UI thread.
                currentStep = intent.getIntExtra("currentStep", 0);
                // getActivity() is null once the fragment is detached; the outer catch absorbs the
                // resulting exception and the broadcast is then ignored.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateStepProgress();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    public BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //用户信息广播
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // User info is re-read before reloading steps, because the reload results
                        // in onIndexLoaded, whose button text depends on the refreshed login
                        // status.
                        refreshUserInfo();
                        presenter.loadStep(currentStep);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    /**
     * 初始化视图
     */
    public void initView() {
        // Every lookup below assumes the home layout holds these ids. The header widgets are
        // searched inside the header container rather than in the whole root view.
        refreshLayout = rootView.findViewById(R.id.srl_home);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        scrollView = rootView.findViewById(R.id.scrollView);
        View headerView = rootView.findViewById(R.id.ll_header_container);
        progressBar = headerView.findViewById(R.id.stepProgressView);
        actionButton = headerView.findViewById(R.id.actionBtn);
        actionButton.setOnClickListener(this);

        tipText = headerView.findViewById(R.id.tipText);
        stepCountText = headerView.findViewById(R.id.stepCountText);
        luckyGoldText1 = headerView.findViewById(R.id.luckyGoldText1);
        luckyGoldText2 = headerView.findViewById(R.id.luckyGoldText2);
        luckyGoldText3 = headerView.findViewById(R.id.luckyGoldText3);
        stepGoldNumText = headerView.findViewById(R.id.stepGoldNumText);
        stepGoldView = headerView.findViewById(R.id.stepGoldView);
        stepGoldView.setOnClickListener(this);

        luckyGoldView1 = headerView.findViewById(R.id.luckyGoldView1);
        luckyGoldView1.setOnClickListener(this);
        luckyGoldView2 = headerView.findViewById(R.id.luckyGoldView2);
        luckyGoldView2.setOnClickListener(this);
        luckyGoldView3 = headerView.findViewById(R.id.luckyGoldView3);
        luckyGoldView3.setOnClickListener(this);
        goldImage1 = headerView.findViewById(R.id.image_gold_1);
        goldImage2 = headerView.findViewById(R.id.image_gold_2);
        goldImage3 = headerView.findViewById(R.id.image_gold_3);
        goldImage4 = headerView.findViewById(R.id.image_gold_4);
        stepGoldDescText = headerView.findViewById(R.id.stepGoldDescText);
        headerBgImage = headerView.findViewById(R.id.bgImage);

        // The header background is loaded through Glide, not set directly, so that a GIF resource
        // can have its loop count raised.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(R.drawable.runbg);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A GIF drawable plays only a limited number of loops by default;
                // Integer.MAX_VALUE keeps it running in practice. Returning false in both
                // callbacks lets Glide go on and set the result or error on the target as usual.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(Integer.MAX_VALUE);
                }
                return false;
            }
        });
        requestBuilder.into(headerBgImage);
        childContainer = rootView.findViewById(R.id.ll_child_container);
        stepBgLeft = headerView.findViewById(R.id.image_view_bg_left);
        stepBgRight = headerView.findViewById(R.id.image_view_bg_right);

        // The two side backgrounds move in opposite directions, using the move_left and move_right
        // animation resources.
        stepBgLeft.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.move_left));

        stepBgRight.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.move_right));

        //动画效果

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The action cards scroll sideways. The adapter gets the presenter so that card taps can
        // go straight to it.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActionCardAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // Runs last, after the adapter is attached and with the presenter already built in
        // onCreateView.
        presenter.initAd();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        try {
            // Reads the session every time instead of trusting the field, since the field may hold
            // a stale object from an activity result.
            userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                // Status 4, like a missing user, counts as not logged in and switches the button
                // to its login label. Other statuses leave the button text as it is; onIndexLoaded
                // sets that text from the stage gold.
                if (userInfo.getStatus() == 4) {
                    actionButton.setText("去登录");
                    tipText.setText("请先登录哦~");
                }
            } else {
                actionButton.setText("去登录");
                tipText.setText("请先登录哦~");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新步数进度
     */
    public final void updateStepProgress() {
        // Must run on the UI thread. Progress is a percentage of a fixed 6000-step goal; for
        // example, 4500 steps gives 4500 / 6000 = 0.75, which is 75.
        stepCountText.setText(String.format("%s", currentStep));
        double steps = currentStep;
        double ratio = steps * 1.0 / 6000;
        // The cast truncates, so 5999 steps gives 99.98 and shows as 99.
        int progress = (int) (ratio * 100);
        progressBar.setProgress(progress);
    }

    /**
     * 刷新幸运金币
     */
    public final void refreshLuckyGold() {
        // No lucky golds hides all three bubbles; bindLuckyGold is only reached with a non-empty
        // list, which it needs.
        if (luckyGoldList == null||luckyGoldList.size() == 0) {
            luckyGoldView1.setVisibility(View.GONE);
            luckyGoldView2.setVisibility(View.GONE);
            luckyGoldView3.setVisibility(View.GONE);
            return;
        }
        bindLuckyGold(luckyGoldView1, luckyGoldText1, 1);
        bindLuckyGold(luckyGoldView2, luckyGoldText2, 2);
        bindLuckyGold(luckyGoldView3, luckyGoldText3, 3);
    }

    /**
     * 刷新活动
     */
    public final void refreshActions() {
        // An empty or missing list returns early, so the adapter keeps the cards it already shows.
        if (actionList == null||actionList.size() == 0) {
            return;
        }
        // Clear then add replaces the card list as a whole rather than appending duplicates.
        adapter.clearItems();
        adapter.addItems(actionList);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only on the first call; later calls reuse the cached view and its
        // widgets.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_home, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // The presenter must exist before initView, because the adapter and initAd both use it.
        presenter = new HomePresenter(getActivity(),this);
        presenter.setView(this);
        initView();
        // Must follow initView, because it writes to actionButton and tipText.
        refreshUserInfo();
        IntentFilter filter = new IntentFilter();
        // The receivers listen for the "currentStep" and "userinfo" actions and are registered on
        // the host activity; onDestroy unregisters them.
        filter.addAction("currentStep");
        if (getActivity() != null && stepReceiver != null) {
            getActivity().registerReceiver(stepReceiver, filter);
        }
        IntentFilter infoFilter = new IntentFilter();
        infoFilter.addAction("userinfo");
        if (getActivity() != null && userInfoReceiver != null) {
            getActivity().registerReceiver(userInfoReceiver, infoFilter);
        }
        //首页背景
        presenter.loadIndexBackground();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try{
                    // Pull-to-refresh reloads only for status 0. Every other case stops the
                    // spinner at once so it does not spin forever. On the reload path the spinner
                    // is stopped later, by onIndexLoaded or onGoldTask.
                    if (userInfo != null && userInfo.getStatus() == 0) {
                        presenter.loadStep(currentStep);
                        if (itemFragment == null) {
                            return;
                        }
                        itemFragment.reloadHomeUrl();
                    } else {
                        refreshLayout.setRefreshing(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //子fragment
        initItemFragment();
        // The first step load uses whatever count is in the field, 0 on a fresh fragment.
        // onIndexLoaded then replaces it with the cached count.
        presenter.loadStep(currentStep);
        presenter.loadDayTasks();

        return rootView;
    }

    /**
     * 初始化子fragment
     */
    public final void initItemFragment(){
        // A fresh child is created and swapped into the container on every call. Allowing state
        // loss avoids an IllegalStateException if the commit happens after the host has saved its
        // state.
        itemFragment = IndexItemFragment.newInstance();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.ll_child_container, itemFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 根据序号查询幸运金币
     */
    public GoldModel findLuckyGoldByOrder(int order) {
        // Returns the first item whose order matches, or null for a missing list, an empty list or
        // no match. Callers treat null as a bubble that is no longer available.
        if (luckyGoldList==null||luckyGoldList.size() == 0){
            return null;
        }
        for (int i = 0; i < luckyGoldList.size(); i++) {
            if (luckyGoldList.get(i).getOrder() == order){
                return luckyGoldList.get(i);
            }
        }
        return null;
    }
    @Override
    public void onDestroy() {
        // The presenter is released first, so that no later callback reaches views that are being
        // torn down.
        if (presenter != null) {
            presenter.destroy();
        }
        if (userInfoReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(userInfoReceiver);
        }
        if (getActivity() != null && stepReceiver != null) {
            getActivity().unregisterReceiver(stepReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too quickly are dropped before any branch runs.
        if (ClickGuard.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.stepGoldView: {
                EventTracker.recordEvent(getActivity(), "step_number_exchange", "click_stepgold");
                // Status 4 or no user sends the tap to the login screen with request 1003, whose
                // result refreshes the user info.
                if (userInfo != null && userInfo.getStatus() != 4) {
                    if (indexModel == null || indexModel.getStep() == null){
                        return;
                    }
                    if (indexModel.getStep().getStep_gold() == null){
                        return;
                    }
                    // The threshold picks the flow. A num of 50 opens the award page with type
                    // 2003 under request 1004. A num of 49 asks the presenter for type 2001, which
                    // comes back through onGoldTask and opens an ad under request 1002.
                    if (indexModel.getStep().getStep_gold().getNum()>=50){//金币大于等于50直接跳转到领取页面
                        ZhuanZhuanGlodInfo zhuanZhuanGlodInfo = new ZhuanZhuanGlodInfo();
                        zhuanZhuanGlodInfo.setGold(indexModel.getStep().getGold());
                        zhuanZhuanGlodInfo.setMoney(indexModel.getStep().getMoney());
                        Intent intent = new Intent(getActivity(), ReceiveAwardsActivity.class);
                        intent.putExtra("zhuanZhuanGlodInfo", zhuanZhuanGlodInfo);
                        intent.putExtra("glodtype", 2003);
                        startActivityForResult(intent, 1004);
                        EventTracker.recordEvent(getActivity(), "look_stepgold_banner");
                    }else {//小于50调用接口
                        presenter.loadGold(2001,indexModel.getStep().getStep_gold());
                    }
                }else {
                    startActivityForResult(new Intent(v.getContext(), LoginActivity.class), 1003);
                }
                break;
            }
            case R.id.actionBtn: {
                try{
                    // The button's label doubles as its state. refreshUserInfo and onIndexLoaded
                    // set the text, and this branch compares it with the exact same strings.
                    // Changing a label in one place without the other breaks the click.
                    if (actionButton.getText().toString().equals("去登录")){
                        startActivityForResult(new Intent(v.getContext(), LoginActivity.class), 1003);
                    }else if (actionButton.getText().toString().equals("领取金币")){
                        if (indexModel==null){
                            return;
                        }
                        if (indexModel.getStep() != null && indexModel.getStep().getStage_gold() != null){
                            // Stage gold uses rewardGold with type 2001, while the step bubble
                            // uses loadGold; both answer through onGoldTask.
                            presenter.rewardGold(2001,indexModel.getStep().getStage_gold());
                            EventTracker.recordEvent(getActivity(),"do_stepgold");
                        }
                    }
                    // Recorded for every button tap except the early return on a missing index;
                    // any exception above is silently absorbed.
                    MobclickAgent.onEvent(getActivity(), "stage_step_number");
                }catch (Exception e){

                }
                break;
            }
            case R.id.luckyGoldView1: {
                EventTracker.recordEvent(getActivity(),"lucky_gold","click_gold");
                if (userInfo != null && userInfo.getStatus() != 4) {
                    // Bubble N looks up lucky order N and passes request code 20021+N, which
                    // onGoldTask and onActivityResult use to find the bubble again. A bubble with
                    // no matching model is hidden right away.
                    GoldModel goldModel = findLuckyGoldByOrder(1);
                    if (goldModel == null){
                        luckyGoldView1.setVisibility(View.GONE);
                    }else {
                        presenter.rewardGoldByState(20022, goldModel);
                    }
                }else {
                    startActivityForResult(new Intent(v.getContext(), LoginActivity.class), 1003);
                }
                break;
            }
            case R.id.luckyGoldView2: {
                EventTracker.recordEvent(getActivity(),"lucky_gold","click_gold");
                if (userInfo != null && userInfo.getStatus() != 4) {
                    GoldModel goldModel = findLuckyGoldByOrder(2);
                    if (goldModel == null){
                        luckyGoldView2.setVisibility(View.GONE);
                    }else {
                        presenter.rewardGoldByState(20023, goldModel);
                    }

                }else {
                    startActivityForResult(new Intent(v.getContext(), LoginActivity.class), 1003);
                }
                break;
            }
            case R.id.luckyGoldView3: {
                EventTracker.recordEvent(getActivity(),"lucky_gold","click_gold");
                if (userInfo != null && userInfo.getStatus() != 4) {
                    GoldModel goldModel = findLuckyGoldByOrder(3);
                    if (goldModel == null){
                        luckyGoldView3.setVisibility(View.GONE);
                    }else {
                        presenter.rewardGoldByState(20024, goldModel);
                    }
                }else {
                    startActivityForResult(new Intent(v.getContext(), LoginActivity.class), 1003);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * fragment是否可见
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before onCreateView has built the presenter; the null check skips
        // the reload in that case.
        if (isVisibleToUser&& presenter!=null) {
            presenter.loadStep(currentStep);
            if (itemFragment == null) {
                return;
            }
            itemFragment.reloadHomeUrl();
        }
    }

    @Override
    public void onError() {
        ToastHelper toast = ToastHelper.create();
        toast.setLongText("网络出错");
        toast.show();
    }

    @Override
    public void onRefreshSteps() {
        // Called from the presenter side to reload with the count this fragment currently holds.
        presenter.loadStep(currentStep);
    }

    /**
     * 幸运金币
     */
    public void bindLuckyGold(View v, TextView textView, int order) {
        // Each item that does not match hides the view until a match shows it and stops the loop.
        // For orders [2, 1] and order 1, item 0 hides the view and item 1 shows it, so the result
        // is VISIBLE. With no match the view stays hidden and cannot be clicked.
        for (int i = 0; i < luckyGoldList.size(); i++) {
            GoldModel goldModel = luckyGoldList.get(i);
            if (goldModel.getOrder() == order) {
                v.setVisibility(View.VISIBLE);
                textView.setText(String.format("%s", goldModel.getNum()));
                v.setClickable(true);
                break;
            } else {
                v.setVisibility(View.GONE);
                v.setClickable(false);
            }
        }
    }

    @Override
    public void onIndexLoaded(IndexModel model) {
        // The spinner is stopped before the null check, so a failed load still ends the refresh
        // gesture.
        refreshLayout.setRefreshing(false);
        indexModel = model;
        if (model == null ){
            return;
        }
        try{
            indexModel.getGold();
            if (indexModel.getStep() != null){
                // The step counts are cached per day, keyed by today's date formatted with the
                // pattern above. The first read is replaced after StepManager.updateStep has run.
                luckyGoldList = indexModel.getStep().getLucky_gold();
                int step = indexModel.getStep().getStep();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                Date curDate = new Date(System.currentTimeMillis());
                currentStep = PreferenceCache.getInstance().getCurrentStep(sdf.format(curDate));
                int netInitStep = PreferenceCache.getInstance().getInitStepNet(sdf.format(curDate));
                // A stored value of 0 means this day has no network baseline yet, so the server
                // step becomes the baseline. After that the first value saved for the day is kept;
                // for example, a stored 1200 is never overwritten by a later server 3000.
                netInitStep = netInitStep == 0 ? step : netInitStep;
                PreferenceCache.getInstance().putInitStepNet(sdf.format(curDate), netInitStep);
                int initLocal = indexModel.getStep().getInit_step();
                    // The server's init_step, unlike the network baseline, is written on every
                    // load.
                    PreferenceCache.getInstance().putInitStep(sdf.format(curDate), initLocal);
                StepManager.getInstance().updateStep();
                // Re-read after updateStep, so the count reflects the new baselines. It is also
                // copied into the static ApiConfig field for use outside this fragment.
                currentStep = PreferenceCache.getInstance().getCurrentStep(sdf.format(curDate));
                ApiConfig.currentStep = currentStep;
                updateStepProgress();
                // The step-gold bubble shows only while the gold is unclaimed (received 0). A
                // missing gold or a claimed one hides it.
                if (indexModel.getStep().getStep_gold() != null&&indexModel.getStep().getStep_gold().getReceived() == 0){
                    stepGoldView.setVisibility(View.VISIBLE);
                    stepGoldNumText.setText(String.format("%s", indexModel.getStep().getStep_gold().getNum()));
                    stepGoldDescText.setText(String.format("%s", indexModel.getStep().getStep_gold().getDesc()));
                }else {
                    stepGoldView.setVisibility(View.GONE);
                }

            }
            //幸运金币
            refreshLuckyGold();
            // The shake animation is attached on every load and removed only in the branches that
            // make the button inert, so only a claimable button keeps shaking.
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            shake.cancel();
            shake.reset();
            actionButton.setAnimation(shake);
            actionButton.setClickable(true);
            if (userInfo != null && userInfo.getStatus() != 4) {
                if (indexModel.getStep().getStage_gold() != null) {
                    if (indexModel.getStep().getStage_gold().getReceived() == 1){
                        // Once claimed, the label depends only on the 6000 goal: 5999 gives the
                        // keep-going text and 6000 gives the reached text. A received value other
                        // than 0 or 1 leaves the label unchanged.
                        actionButton.setText(currentStep < 6000 ? "继续努力" : "今日已达标");
                        actionButton.clearAnimation();
                        actionButton.setClickable(false);

                    }else if (indexModel.getStep().getStage_gold().getReceived() == 0){
                        actionButton.setText("领取金币");
                        actionButton.setClickable(true);
                    }
                } else {
                    actionButton.setText(currentStep < 6000 ? "继续努力" : "今日已达标");
                    actionButton.clearAnimation();
                    actionButton.setClickable(false);
                }
                //button背景
                actionButton.setBackgroundResource(actionButton.getText().equals("今日已达标") ? R.drawable.shape_btn_progress : R.drawable.shape_btn);
                String descNumText = "";
                //顶部描述
                if (indexModel.getStep().getStage_gold() != null && !TextUtils.isEmpty(indexModel.getStep().getStage_gold().getDesc())) {
                    descNumText = indexModel.getStep().getStage_gold().getDesc();
                }
                tipText.setText(descNumText);
            }
            //刷新签到
            if (signWidget != null){
                if (indexModel.getSign() != null){
                    signWidget.onSignLoaded(indexModel.getSign());
                }
            }
            //活动广告赋值
            actionList = indexModel.getAct();
            refreshActions();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGoldTask(int taskType, ZhuanZhuanGlodInfo zhuanZhuanGlodInfo) {
        // A null info means the presenter found nothing to claim, and the user is told the gold
        // was already taken.
        refreshLayout.setRefreshing(false);
        if (zhuanZhuanGlodInfo == null) {
            Toast.makeText(getActivity(), "金币已领取", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Both intents are built up front. The lucky cases use the award page and the step
            // cases use the ad page.
            Intent intent = new Intent(getActivity(), ReceiveAwardsActivity.class);
            intent.putExtra("zhuanZhuanGlodInfo", zhuanZhuanGlodInfo);
            Intent adIntent = new Intent(getActivity(), AdInformationActivity.class);
            adIntent.putExtra("zhuanZhuanGlodInfo", zhuanZhuanGlodInfo);
            switch (taskType) {
                case 2001: {
                    adIntent.putExtra("glodtype", 2001);
                    adIntent.putExtra("adPosition", ActionType.defaultPosition);
                    // Type 2001 comes from a step gold under 50 or from the stage button. Its ad
                    // returns as 1002, which only reloads steps.
                    startActivityForResult(adIntent, 1002);
                    EventTracker.recordEvent(getActivity(), "do_stepgold_banner");
                    break;
                }
                case 2003:
                    adIntent.putExtra("glodtype", 2001);
                    adIntent.putExtra("adPosition", ActionType.defaultPosition);
                    // Type 2003 follows the award page opened for 50 or more. Its ad returns as
                    // 1001, which also hides the step-gold bubble.
                    startActivityForResult(adIntent, 1001);
                    break;

                //幸运金币
                case 20022: {
                    GoldModel lucky = findLuckyGoldByOrder(1);
                    // Lucky rewards open the award page with gold type 2002, keeping the order's
                    // request code so its return hides the right bubble. For orders 1 and 2 the
                    // page opens even when the order's model is missing.
                    intent.putExtra("glodtype", 2002);
                    if (lucky != null) {
                        intent.putExtra("luckybean", lucky);
                    }
                    intent.putExtra("isrequestGlod", true);
                    intent.putExtra("adPosition", ActionType.defaultPosition);
                    startActivityForResult(intent, 20022);
                    EventTracker.recordEvent(getActivity(), "look_gold_video_finish");
                    break;
                }
                case 20023: {
                    GoldModel lucky = findLuckyGoldByOrder(2);
                    intent.putExtra("glodtype", 2002);
                    if (lucky != null) {
                        intent.putExtra("luckybean", lucky);
                    }
                    intent.putExtra("isrequestGlod", true);
                    intent.putExtra("adPosition", ActionType.defaultPosition);
                    startActivityForResult(intent, 20023);
                    EventTracker.recordEvent(getActivity(), "look_gold_video_finish");
                    break;
                }
                case 20024: {
                    GoldModel lucky = findLuckyGoldByOrder(3);
                    // Order 3 opens the page only when its model still exists; otherwise the
                    // bubbles are rebuilt from the current list.
                    if (lucky != null) {
                        intent.putExtra("glodtype", 2002);
                        intent.putExtra("luckybean", lucky);
                        intent.putExtra("isrequestGlod", true);
                        intent.putExtra("adPosition", ActionType.defaultPosition);
                        startActivityForResult(intent, 20024);
                        EventTracker.recordEvent(getActivity(), "look_gold_video_finish");
                    } else {
                        refreshLuckyGold();
                    }
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDayTask(IndexDayTaskInfo indexDayTaskInfo) {
        // Hide 0 shows the child container and 1 hides it; any other value leaves its visibility
        // as it is.
        if (indexDayTaskInfo.getHide() == 0){//显示
            childContainer.setVisibility(View.VISIBLE);
        }else if (indexDayTaskInfo.getHide() == 1){

            childContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackground(IndexBackGroundInfo info) {
        // Each remote image is applied only when its string is non-empty, so the bundled images
        // stay in place otherwise. One URL fills both side backgrounds, and another fills all four
        // gold images.
        if (!TextUtils.isEmpty(info.getStepBg())){
            ImageLoader.loadImage(info.getStepBg(),stepBgLeft);
            ImageLoader.loadImage(info.getStepBg(),stepBgRight);
        }
        if (!TextUtils.isEmpty(info.getGold())){
            ImageLoader.loadImage(info.getGold(),goldImage1);
            ImageLoader.loadImage(info.getGold(),goldImage2);
            ImageLoader.loadImage(info.getGold(),goldImage3);
            ImageLoader.loadImage(info.getGold(),goldImage4);
        }
        // Status-bar colours and tab data are passed on only when the host is MainActivity; other
        // hosts ignore them.
        if (getActivity()!=null && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).setStatusBarColor(info.getStepHead(),info.getRunColorTop(),info.getRunColorBottom());
        }
        if (getActivity()!=null && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).setTabs(info.getTabs());
        }
    }
}
