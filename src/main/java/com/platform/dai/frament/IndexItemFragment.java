/*
 * Shows a web page inside a fragment and links it to native reward flows. initView builds the task
 * controller, registers a receiver for "userinfo" broadcasts and calls initWebView, which
 * configures the web view, exposes a JavaScript bridge named "android" and loads the home page.
 * When progress reaches 100 with no error shown, the loading layout hides and, if a user is
 * cached, a login URL is loaded. Page scripts call Js3JavaInterface, which forwards events to
 * analytics or to the controller. The controller answers through the GoldTaskCallback methods,
 * which may open a reward screen with request code 1001; its result reloads the page.
 */
package com.platform.dai.frament;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.R;
import com.platform.dai.activitys.ReceiveAwardsActivity;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.platform.dai.webview.view.ErrorView;
import com.platform.dai.webview.x5webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import app.core.module.ad.ActionType;
import app.invite.BaseFragment;
import app.home.presenter.RewardTaskController;
import app.main.callback.GoldTaskCallback;
import app.model.EmptyMarker;
import app.model.UrlConfig;
import app.model.callback.ErrorRetryCallback;
import app.lib.core.model.webview.PageLoadReporter;
import app.lib.core.model.webview.WebViewCleaner;
import app.stats.EventTracker;
import app.user.UserSession;
import app.util.DeviceUtils;
import app.util.LogUtils2;

public class IndexItemFragment extends BaseFragment implements View.OnClickListener, ErrorRetryCallback, GoldTaskCallback {

    public X5WebView webView;
    public WebSettings webSettings;
    public ErrorView errorView;
    /**
     * errorShown is cleared on every page start and set by showErrorView, and it stops the
     * progress callback from showing the web view over the error view. pageLoaded is set when
     * progress reaches 100 and is not read elsewhere in this class.
     */
    public boolean errorShown, pageLoaded;
    public UserInfo userInfo;
    public ZhuanZhuanGlodInfo glodInfo;
    public RewardTaskController presenter;
    public LinearLayout loadingLayout;

    /**
     * On a "userinfo" broadcast, rereads the session and loads either the login or the logout URL
     * into the page. The work moves to the UI thread and is then posted to the web view's queue.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        userInfo = UserSession.getInstance().getUserInfo();
                        if (userInfo != null) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // userInfo is checked again when the posted runnable runs, so
                                    // if it was cleared in between, no login URL is loaded.
                                    if (userInfo != null) {
                                        webView.loadUrl(UrlConfig.buildLoginUrl(getActivity()));
                                    }
                                }
                            });
                        } else {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(UrlConfig.buildLogoutUrl(getActivity()));
                                }
                            });
                            userInfo = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };


    /**
     * The argument bundle is empty and nothing in this class reads it.
     */
    public static IndexItemFragment newInstance() {

        Bundle args = new Bundle();

        IndexItemFragment fragment = new IndexItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_h5_item;
    }

    @Override
    public void initView() {
        super.initView();
        // Registering this fragment as the task listener makes controller results arrive through
        // onGoldEarned, onGoldSpent, onGoldExpired and onComplete. onDestroy clears the listener
        // again.
        presenter = new RewardTaskController(getActivity());
        presenter.setTaskListener(this);
        presenter.setFragment(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("userinfo");
        // Registered on the activity, so it must be paired with the unregister call in onDestroy.
        getActivity().registerReceiver(receiver, filter);
        // The page load starts here, but the login URL is only loaded later from the progress
        // callback, which reads the userInfo set on the next line.
        initWebView();
        //判断用户是否登录
        userInfo = UserSession.getInstance().getUserInfo();



    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posting moves the load onto the web view's thread, so callers such as the JavaScript bridge
     * or controller callbacks can use it. It does nothing until initWebView has assigned webView.
     */
    public void reloadHomeUrl() {
        if (this.webView == null) {
            return;
        }
        this.webView.post(() -> {
            webView.loadUrl(UrlConfig.buildRefreshUrl());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes lead to the same refresh, and the result code is ignored. 1001 is the code
        // startRewardActivity uses, so closing a reward screen refreshes the page.
        if (requestCode == 1001) {
            reloadHomeUrl();
        } else if (requestCode == 1003) {
            reloadHomeUrl();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the web view is cleaned, so a late broadcast cannot load
        // a URL into it.
        getActivity().unregisterReceiver(receiver);
        if (null != webView) {
            WebViewCleaner.clean(webView);
        }
        if (null != presenter) {
            presenter.clearTaskListener();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRetry() {
        // Reloads the original home page rather than the refresh URL. The error view stays until
        // the new load's progress reaches 100, because onPageStarted clears errorShown first.
        webView.loadUrl("https://h5.example/ng/homeIntegral");
    }



    /**
     * Reached only from the progress callback, and only while no error is shown.
     */
    public final void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public final void initWebView() {
        loadingLayout = findView(R.id.loading_layout);
        webView = findView(R.id.wb_element);
        errorView = findView(R.id.error_item);
        errorView.setRetryCallback(this);
        configWebSettings();
        // The cache is cleared only on KitKat and older.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            webView.clearCache(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, which
            // Lollipop and later otherwise block by default.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page reaches these bridge methods as window.android. showInv_code uses runOnUiThread
        // and pullDown goes through reloadHomeUrl's post, so work that touches views leaves the
        // bridge's calling thread.
        webView.addJavascriptInterface(new Js3JavaInterface(), "android");
        String homeUrl = "https://h5.example/ng/homeIntegral";
        PageLoadReporter.report(homeUrl);
        webView.loadUrl(homeUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Clearing the flag on every start lets a later successful load, for example after
                // onRetry, bring the web view back.
                errorShown = false;
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only these two descriptions switch to the error view. Other errors leave
                // errorShown false, so the progress callback can still show the page.
                if ("net::ERR_INTERNET_DISCONNECTED".equals(webResourceError.getDescription()) || "net::net::<unknown>".equals(webResourceError.getDescription())) {
                    showErrorView();
                }

            }

            // Older form of the error callback with the same filter, for engines that call this
            // signature instead.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if ("net::ERR_INTERNET_DISCONNECTED".equals(description) || "net::net::<unknown>".equals(description)) {
                    showErrorView();
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Intent intent = new Intent(getActivity(), WebViewObjActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("titleName", "");
                startActivity(intent);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                String deviceLog = "onProgressChanged: newProgress:" + DeviceUtils.getDeviceId();
                // For example, if a disconnect error fired during the load, errorShown is true and
                // reaching 100 keeps the error view. After onRetry starts a new load, the flag is
                // false again and 100 shows the page.
                if (newProgress == 100 && !errorShown) {
                    showWebView();
                    pageLoaded = true;
                    // Once the page is ready, a cached user is passed to it by loading the login
                    // URL.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (userInfo != null) {
                                webView.loadUrl(UrlConfig.buildLoginUrl(getActivity()));
                            }
                        }
                    });
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Several settings below are written more than once, and the last call wins.
     */
    public void configWebSettings() {
        webSettings = webView.getSettings();

        //支持屏幕缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        /* 保存表单数据 */
        webSettings.setSaveFormData(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setTextZoom(100);
        webSettings.setAppCacheEnabled(true);

        // Overrides the two earlier true values, so built-in zoom controls end disabled.
        webSettings.setBuiltInZoomControls(false);
        /** 不保存密码 */
        webSettings.setSavePassword(false);

        webSettings.setDisplayZoomControls(false);
        // The last layout call, so SINGLE_COLUMN applies instead of NARROW_COLUMNS.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        // LOAD_NO_CACHE makes the page always load from the network, even though app cache is
        // enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes every time the fragment becomes visible, for example in a pager. If this runs
        // before the view exists, the null check in reloadHomeUrl turns it into a no-op.
        if (isVisibleToUser) {
            reloadHomeUrl();
        }
    }

    /**
     * errorShown is set first so that a progress value of 100 arriving later does not bring the
     * web view back.
     */
    public final void showErrorView() {
        errorShown = true;
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public class Js3JavaInterface extends EmptyMarker {

        @JavascriptInterface
        public void eventReport(String message) {
            //友盟统计
            LogUtils2.logInfoWithTag("IndexItemFragment", "eventReport: eventName：" + message);
            // The raw message from the page is used directly as the analytics event id.
            MobclickAgent.onEvent(getActivity(), message);
        }

        @JavascriptInterface
        public void eventReportData(String message) {
            //统计
            LogUtils2.logInfoWithTag("IndexItemFragment", "eventReportData: eventName：" + message);
            EventTracker.recordEvent(getActivity(), message);
        }

        @JavascriptInterface
        public void pullDown(String message) {
            // Only the exact string "show" triggers a refresh, and any other value is ignored.
            if (message.equals("show")) {
                reloadHomeUrl();
            }
        }

        @JavascriptInterface
        public void initSuccess() {

        }

        @JavascriptInterface
        public void showglod(int taskId) {
            try {
                // The task id is passed to the controller as its decimal string, so 42 becomes
                // "42".
                presenter.fetchTaskReward(String.format("%s", taskId));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showInv_code(int type) {
            try {
                if (getActivity() == null) {
                    return;
                }
                // Returns early when the fragment is detached, and otherwise runs the menu action
                // on the UI thread.
                getActivity().runOnUiThread(() -> {
                    presenter.handleMenuAction(type);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void qiandaodouble(int type) {
            try {
                // Always plays the sign-double ad at its fixed position, whatever type the page
                // passes.
                presenter.playAdThenReward("zhuanQianDaoVedioAd", ActionType.SIGN_DOUBLE_AD_POSITION);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    @Override
    public void onGoldEarned(ZhuanZhuanGlodInfo glodInfo) {
        // Earned gold maps to type 2004, which startRewardActivity sends to ReceiveAwardsActivity.
        this.glodInfo = glodInfo;
        startRewardActivity(2004);
    }

    @Override
    public void onGoldSpent(ZhuanZhuanGlodInfo glodInfo) {
        this.glodInfo = glodInfo;
        // Spent and expired gold both map to type 2001, which opens AdInformationActivity.
        startRewardActivity(2001);
    }

    @Override
    public void onGoldExpired(ZhuanZhuanGlodInfo glodInfo) {
        this.glodInfo = glodInfo;
        startRewardActivity(2001);
    }

    @Override
    public void onComplete() {
        // When the controller reports completion, the page is refreshed.
        reloadHomeUrl();
    }


    /**
     * Does nothing unless glodInfo is set and getIssign() returns 0. For example, type 2001 opens
     * AdInformationActivity, while 2004 or any other type opens ReceiveAwardsActivity. The type,
     * the info and the reward ad position are passed as extras. Request code 1001 makes
     * onActivityResult reload the page when the screen closes.
     */
    public final void startRewardActivity(int glodType) {
        if (glodInfo != null && glodInfo.getIssign() == 0) {
            Intent intent = new Intent();
            if (glodType == 2001) {
                intent.setClass(getActivity(), AdInformationActivity.class);
            } else {
                intent.setClass(getActivity(), ReceiveAwardsActivity.class);
            }
            intent.putExtra("glodtype", glodType);
            intent.putExtra("zhuanZhuanGlodInfo", glodInfo);
            intent.putExtra("adPosition", ActionType.REWARD_AD_POSITION);
            startActivityForResult(intent, 1001);
        }
    }

}
