/*
 * Shows a login-gated web page inside a fragment. When the session user exists with status 0, it
 * builds a query URL with that user's credentials and loads it in an X5 web view; otherwise it
 * shows an empty view with a login button. A "userinfo" broadcast re-checks the session and
 * switches between those two states. The page calls back through a JavaScript bridge: showglod
 * leads to dispatchTask, which may play a reward video before claiming gold. A successful claim
 * opens an ad screen for result 1001, and the page is re-initialised through motionInitPage when
 * that screen returns.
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.advert.AdVideoManager;
import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.user.ui.LoginActivity;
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
import app.core.module.ad.AdVideoCallback;
import app.invite.InviteManager;
import app.invite.ToastHelper;
import app.network.SimpleCallback;
import app.home.api.GoldRewardApi;
import app.model.EmptyMarker;
import app.lib.core.model.webview.WebViewCleaner;
import app.model.callback.ErrorRetryCallback;
import app.user.UserSession;
import app.util.AppUtils;
import app.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class DongDongFrament extends Fragment implements View.OnClickListener {
    public X5WebView webView;
    public WebSettings webSettings;
    public UserInfo userInfo;
    public RelativeLayout emptyView;
    public Button btnLogin;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View rootView;
    public ErrorView errorView;
    public String url;
    /**
     * Registered for the "userinfo" action in onCreateView and unregistered in onDestroy; each
     * broadcast re-reads the session user and either hides the page or reloads it.
     */
    public BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        userInfo = UserSession.getInstance().getUserInfo();
                        // Status 0 is the only value treated as logged in, the same test
                        // onCreateView uses.
                        if (userInfo == null || userInfo.getStatus() != 0) {
                            //用户已退出，或状态不为0
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);

                                    // Clearing userInfo makes showErrorPage and
                                    // refreshPageVisibility fall back to the empty view, and
                                    // clearing pageLoaded stops setUserVisibleHint from calling
                                    // motionInitPage on a hidden page.
                                    userInfo = null;
                                    pageLoaded = false;
                                }
                            });

                        } else {
                            webView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Re-runs the whole setup, so the URL is rebuilt with the new user's
                            // uid and token and the bridge and clients are set again.
                            initWebView(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code claimTask uses for the ad information screen; the page is
        // re-initialised whatever resultCode that screen returns.
        if(requestCode == 1001){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:motionInitPage()");
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Set by showErrorPage for a logged-in user and cleared in onPageStarted; while it is true,
     * onProgressChanged at 100 does not make the web view visible again, so the error view stays
     * up.
     */
    public boolean loadFailed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so it is detached from its old
        // parent before being returned; otherwise adding it to the new container would fail
        // because it already has a parent.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_donglefunction, container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("userinfo");
        getActivity().registerReceiver(userInfoReceiver, intentFilter);

        webView = rootView.findViewById(R.id.webview);
        emptyView = rootView.findViewById(R.id.rl_empty_view);
        btnLogin = rootView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        errorView = rootView.findViewById(R.id.errorView);
        errorView.setRetryCallback(new ErrorRetryCallback() {
            @Override
            public void onRetry() {
                // Reloads the last URL built in initWebView; url stays null until a logged-in user
                // has gone through initWebView.
                webView.loadUrl(url);
            }
        });
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getStatus() == 0) {
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Passing false here and true from the receiver makes no difference to the setup,
            // which reads userInfo instead.
            initWebView(false);
        } else {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }


        return rootView;

    }



    /**
     * Reached only from onReceivedError when the device is offline; without a user it falls back
     * to the login prompt rather than the retry view.
     */
    public final void showErrorPage() {
        if (userInfo == null) {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }else{
            loadFailed = true;
            webView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Exposed to the page under the name "android"; initSuccess and pullDown change views only
     * through post or postDelayed, so their UI updates run on the main thread.
     */
    public class Js3JavaInterface extends EmptyMarker{

        @JavascriptInterface
        public void initSuccess() {
            try {
                // swipeRefreshLayout is assigned only in initWebView; the catch covers a call
                // arriving while it is still null.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);//刷新动画结束

                    }
                }, 2000);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void eventReport(String eventName) {
            // The page's string is used directly as the analytics event id.
            MobclickAgent.onEvent(getActivity(),eventName);
        }
        @JavascriptInterface
        public void pullDown(String canPull) {

            // Only the exact value "show" does anything; any other value is ignored.
            if (canPull.equals("show")) {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        // Shows the spinner and asks the page to re-initialise; the spinner is
                        // stopped later when the page calls initSuccess.
                        webView.loadUrl("javascript:motionInitPage()");
                    }
                });
            }
        }

        @JavascriptInterface
        public void showglod(int taskId) {

            try {
                // The numeric id becomes the task_id string, for example 7 becomes "7".
                dispatchTask("" + taskId);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * With a sport gold flag of 1 the claim happens only in the video's onClose; onError does
     * nothing, so a failed video makes no claim.
     */
    public void dispatchTask( String taskId) {
        // sport gold flag 1: the reward video is shown before the gold is claimed
        if (InviteManager.getInstance().getSportGold() == 1) {
            showRewardAd(ActionType.REWARD_VIDEO, taskId);
        } else {
            // Any sport gold flag other than 1 claims the gold at once, without a video.
            claimTask(taskId);
        }
    }

    public final void initWebView(boolean isLogin) {

        // Looked up here rather than in onCreateView, so the layout is null until the first
        // initWebView; the pull gesture is disabled, and the spinner is driven only by the page
        // through pullDown and initSuccess.
        swipeRefreshLayout = rootView.findViewById(R.id.srl_main);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        swipeRefreshLayout.setEnabled(false);
        configureWebSettings();
        // On KitKat and older, only the in-memory cache is cleared, because includeDiskFiles is
        // false.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            webView.clearCache(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Added on every initWebView call, so a login broadcast registers a fresh bridge object
        // under the same name.
        webView.addJavascriptInterface(new Js3JavaInterface(), "android");
        if (userInfo != null) {
            // Each value is inserted as is, without URL encoding, and a null field becomes the
            // text "null"; for uid 42 the query starts with "?uid=42&device_id=".
            url = String.format("%s?uid=%s&device_id=%s&token=%s&invite_code=%s&channel=%s&app_version=%s",
                    "https://run.example/ng/motion",
                    userInfo.getUid(),
                    AppUtils.getDeviceId(getActivity()),
                    userInfo.getToken(),
                    userInfo.getInv_code(),
                    DeviceInfo.getInstance().getChannel(),
                    AppUtils.getVersionName(getActivity()));
            // With no user, no page is loaded, but the clients below are still installed.
            webView.loadUrl(url);

        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // onProgressChanged at 100 also posts motionInitPage, so one load can call
                        // it twice.
                        webView.loadUrl("javascript:motionInitPage()");
                    }
                });

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);


                // A new load clears the failure flag, so a successful retry can make the web view
                // visible again at 100 percent.
                loadFailed = false;
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only the offline error switches views; other load errors leave the page as it
                // is.
                if ("net::ERR_INTERNET_DISCONNECTED".equals(error.getDescription())) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if ("net::ERR_INTERNET_DISCONNECTED".equals(description)) {
                    showErrorPage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation started by the page opens in WebViewObjActivity with an empty
                // title; returning true keeps this web view on the motion page.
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
                // Progress can reach 100 more than once per load, so the visibility change,
                // spinner stop and motionInitPage call may repeat.
                if (newProgress == 100 && !(loadFailed)) {

                    refreshPageVisibility();
                    swipeRefreshLayout.setRefreshing(false);
                    // Marks the page ready, which lets setUserVisibleHint re-initialise it each
                    // time the fragment is shown.
                    pageLoaded = true;

                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:motionInitPage()");
                        }
                    });

                }
            }

        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // This reloads nothing and only stops the spinner after 3000 ms; since the layout
                // is disabled, it runs only if a refresh is started another way.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);//刷新动画结束

                    }
                }, 3000);
            }
        });

    }

    /**
     * For a logged-in user, this leaves emptyView unchanged and only swaps the error view for the
     * web view.
     */
    public final void refreshPageVisibility() {
        if (userInfo == null) {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

    }


    public boolean pageLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (pageLoaded) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        webView.loadUrl("javascript:motionInitPage()");
                    }
                });
            }

        }
    }

    /**
     * Sends task_id to the gold task API; any exception while building or sending the request is
     * only printed.
     */
    public void claimTask(String taskId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("task_id", taskId);
            GoldRewardApi.fetchGoldTask(map, new SimpleCallback<ZhuanZhuanGlodInfo>() {
                @Override
                public void onSuccess(ZhuanZhuanGlodInfo data) {
                    // A null result is treated as gold already claimed and shows the toast;
                    // onFailure stays silent, so a failed request gives the user no feedback.
                    if (null != data) {
                        Intent intent = new Intent(getActivity(), AdInformationActivity.class);
                        intent.putExtra("glodtype", 2001);
                        intent.putExtra("zhuanZhuanGlodInfo", data);
                        intent.putExtra("adPosition", ActionType.GOLD_INFO);
                        // Started for result so that onActivityResult sees code 1001 and refreshes
                        // the page afterwards.
                        startActivityForResult(intent, 1001);

                    } else {
                        Toast.makeText(getActivity(), "金币已领取", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showRewardAd(final String positonId, final String taskId) {
        // Skips the video when the fragment has no activity or that activity is being destroyed,
        // so nothing is claimed in that case.
        if (null != getActivity() && !getActivity().isDestroyed()) {
            ToastHelper toastHelper = ToastHelper.create();
            toastHelper.setLongText("加载中,请稍后...");
            toastHelper.show();
            AdVideoManager.showRewardVideo(getActivity(), positonId, new AdVideoCallback() {
                @Override
                public void onCompleted() {
                    // Only a completed video leads to claimTask; onShown and onFailed do nothing,
                    // so a failed video claims nothing.
                    claimTask(taskId);
                }

                @Override
                public void onShown() {

                }

                @Override
                public void onFailed() {

                }
            });
        }
    }


    /**
     * Later calls override earlier ones: the layout ends as SINGLE_COLUMN, built-in zoom ends off,
     * and the cache mode is LOAD_NO_CACHE even though app cache is enabled.
     */
    public void configureWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);//是否设置支持缩放,true 为支持
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排朝内容的排布算法
        webSettings.setUseWideViewPort(true); //将屏幕调整到适合WebView的大小
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕大小
        webSettings.setSaveFormData(true);  //保存表单数据
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);     //显示放大缩小案件
        webSettings.setDefaultTextEncodingName("utf-8"); //设置字符编码
        webSettings.setDomStorageEnabled(true);
        // File access is turned off for this web view.
        webSettings.setAllowFileAccess(false); //设置不允许访问文件
        webSettings.setTextZoom(100);//设置文本缩放倍数，默认为100
        webSettings.setAppCacheEnabled(true);    //应用可以有缓存
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSavePassword(false);  //不保存密码
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //将图片调整到适合webview的大小
        webSettings.setBlockNetworkImage(false);//网页图片是否做阻塞处理
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//JavaScript是否可以自动开启窗口


    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView before the web view is cleaned up and the
        // fragment is destroyed.
        if (getActivity() != null && userInfoReceiver != null) {
            getActivity().unregisterReceiver(userInfoReceiver);
        }
        if (webView != null) {
            // Cleanup is handed to WebViewCleaner; webView is null here only if onCreateView never
            // ran.
            WebViewCleaner.clean(webView);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {

    }
}
