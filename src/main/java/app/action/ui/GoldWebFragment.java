/*
 * Shows a web page in an X5WebView and connects it to a RewardTaskController. The page can call
 * into the app through the "android" JavaScript object, gold callbacks open an ad or award
 * activity, and returning from those activities reloads the page. The first lazy load after
 * initView loads a fixed start URL and later ones load UrlConfig.getReloadUrl(). Each finished
 * page triggers a gold-info request followed by the user-specific URL. A "userinfo" broadcast
 * reloads the current page, and the receiver, task listener and web helper are released in
 * onDestroy.
 */
package app.action.ui;

import com.platform.dai.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.user.model.SignModel;
import com.platform.dai.view.LoadingView;
import com.platform.dai.webview.javascript.Js3JavaInterface;
import com.platform.dai.webview.view.ErrorView;
import com.platform.dai.webview.x5webview.X5WebView;

import app.core.module.ad.ActionType;
import app.home.presenter.RewardTaskController;
import app.invite.BaseFragment;
import app.main.callback.GoldTaskCallback;
import app.model.UrlConfig;
import app.lib.core.model.webview.WebPageCallback;
import app.lib.core.model.webview.WebPageHelper;

import java.util.List;

public class GoldWebFragment extends BaseFragment implements View.OnClickListener, GoldTaskCallback, WebPageCallback {


    private X5WebView webView;
    private ErrorView errorView;

    private ProgressBar progressBar;
    private RewardTaskController awardPresenter;
    private LoadingView loadingView;

    private ZhuanZhuanGlodInfo glodInfo;
    private List<SignModel> signModels;

    /**
     * 收到 userinfo 广播时刷新网页
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            if (webView == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                try {
                    if (webView == null) {
                        return;
                    } else {
                        webView.reload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * True only while loadGoldInfo runs inside onPageFinished.
     */
    private boolean isFinishing = false;
    /**
     * Read from the isWebView argument in onCreate; initView consumes it once to set the
     * user-visible hint.
     */
    private boolean openedAsWebView = false;
    /**
     * Set in initView so that the first lazy load after view creation loads the start URL instead
     * of the reload URL.
     */
    private boolean needsReload = false;

    public GoldWebFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gold_web;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGoldSpent(ZhuanZhuanGlodInfo glodInfo) {
        this.glodInfo = glodInfo;
        // Spent and expired gold both use show type 2001, which routes to AdInformationActivity.
        showAwardPage(2001);
    }

    @Override
    public void onGoldExpired(ZhuanZhuanGlodInfo glodInfo) {
        this.glodInfo = glodInfo;
        showAwardPage(2001);
    }

    @Override
    public void onComplete() {
        loadPage();
    }

    @Override
    public void initView() {
        super.initView();
        needsReload = true;

        // The controller reports gold events to this fragment through setTaskListener and is also
        // handed to the JavaScript interface below.
        awardPresenter = new RewardTaskController(getActivity());
        awardPresenter.setTaskListener(this);
        awardPresenter.setFragment(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("userinfo");
        // Paired with the unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(receiver, filter);

        progressBar = findView(R.id.pb_webview);
        progressBar.setIndeterminate(false);
        Drawable drawable = getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal);
        progressBar.setIndeterminateDrawable(drawable);

        Drawable pdrawable = new ColorDrawable(Color.BLUE);
        // The blue fill is clipped from the left by the drawable level, so its visible width
        // follows the progress value.
        ClipDrawable d = new ClipDrawable(pdrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        progressBar.setMinimumHeight(20);// 设置进度条的高度

        webView = findView(R.id.webview);
        errorView = findView(R.id.errorView);
        // Retry loads the start URL straight into the view rather than going through webHelper.
        errorView.setRetryCallback(() -> webView.loadUrl("https://points.example/ng/integral"));
        loadingView = findView(R.id.loading_view);
        // The interface is added before the helper is built and before any page loads, so the page
        // finds the android object from its first load.
        webView.addJavascriptInterface(new Js3JavaInterface(getBaseActivity(), awardPresenter, this), "android");

        WebPageHelper.WebPageHelperBuilder builder = new WebPageHelper.WebPageHelperBuilder();
        builder.setWebView(webView, errorView);
        builder.setActivity(getActivity());
        builder.setOpenLinksInNewPage(true);
        builder.setUrl("https://points.example/ng/integral");
        builder.setProgressBar(progressBar);
        builder.setLoadingView(loadingView);
        builder.setCallback(this);
        webHelper = builder.build();

        if (openedAsWebView) {
            openedAsWebView = false;
            // Applied only when the fragment was created with isWebView true; the flag is cleared
            // so a later initView does not repeat it.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Only the first lazy load after initView uses the start URL; every later one goes through
        // loadPage.
        if (needsReload) {
            needsReload = false;
            webView.loadUrl("https://points.example/ng/integral");
        } else {
            loadPage();
        }
    }

    public void loadPage() {
        if (webView == null) {
            return;
        }
        // Posting defers the load to the view's message queue, so this returns before loading
        // starts; a null webView, as before initView, is ignored.
        webView.post(() -> webView.loadUrl(UrlConfig.getReloadUrl()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the page; 1001 is the code showAwardPage starts its activities
        // with.
        if (requestCode == 1001) {
            loadPage();
        } else if (requestCode == 1003) {
            loadPage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) return;
        openedAsWebView = arguments.getBoolean("isWebView", false);
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (awardPresenter != null) {
            awardPresenter.clearTaskListener();
        }
        if (webHelper != null) {
            webHelper.release(webView);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty result, as from an interrupted request, counts as a denial, and so does any
            // single non-granted entry.
            boolean haveDeny = grantResults.length == 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    haveDeny = true;
                }
            }
            if (!haveDeny) {
                // With every permission granted, the sign reminder is shown and super is skipped;
                // other codes and denials fall through to super.
                awardPresenter.showSignReminder(signModels);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGoldEarned(ZhuanZhuanGlodInfo glodInfo) {
        this.glodInfo = glodInfo;
        // Type 2004 leads to ReceiveAwardsActivity rather than the ad page.
        showAwardPage(2004);
    }

    @Override
    public void onUrlChanged(String url) {
    }

    /**
     * Built in initView; onDestroy releases it along with the web view.
     */
    WebPageHelper webHelper;

    @Override
    public void onPageFinished() {
        isFinishing = true;
        awardPresenter.loadGoldInfo();
        isFinishing = false;
        if (webView == null) {
            return;
        }
        // After every finished page, gold info is requested first, then the page is handed the
        // signed-in user (UrlConfig.getPageUrl) through the view's queue.
        webView.post(() -> webView.loadUrl(UrlConfig.getPageUrl(getBaseActivity())));
    }

    private void showAwardPage(int adShowType) {
        if (glodInfo != null) {
            // Nothing opens when glodInfo is null or its issign value is non-zero.
            if (glodInfo.getIssign() != 0) {
                return;
            }
            Intent intent = new Intent();
            // Only 2001 opens the ad activity; every other type opens the award activity.
            if (adShowType == 2001) {
                intent.setClass(getActivity(), AdInformationActivity.class);
            } else {
                intent.setClass(getActivity(), ReceiveAwardsActivity.class);
            }
            intent.putExtra("glodtype", adShowType);
            intent.putExtra("zhuanZhuanGlodInfo", glodInfo);
            intent.putExtra("adPosition", ActionType.goldPosition);
            // Request code 1001 makes onActivityResult reload the page on return.
            startActivityForResult(intent, 1001);
        }
    }

}
