/*
 * Hosts a web page of achievements in an X5 WebView and turns achievement and timeline data into
 * share images sent to WeChat. Page script calls into the activity through the object registered
 * as "android". Share requests go to a SharePresenter, whose results come back through the
 * ShareCallback methods here. Those methods fill off-screen card layouts and draw QR codes, then
 * the card is snapshotted to a PNG on external storage and its path handed to the WeChat API. Gold
 * rewards play a reward video first, then submit through the presenter, and the page hears the
 * outcome through its scoreAfterApp function with true or false.
 */
package com.platform.dai.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.advert.AdVideoManager;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.R;
import com.platform.dai.entity.ActivementShareInfo;
import com.platform.dai.entity.TimeLineShareInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.webview.x5webview.X5WebView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.core.module.ad.ActionType;
import app.core.module.ad.AdVideoCallback;
import app.invite.ToastHelper;
import app.invite.ChannelUtil;
import app.home.presenter.SharePresenter;
import app.main.callback.ShareCallback;
import app.user.UserSession;
import app.util.LogUtils2;
import app.model.EmptyMarker;
import app.lib.core.model.webview.WebViewCleaner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 成就殿堂
 */
public class AchievementActivity extends BaseActivity implements ShareCallback {

    /**
     * Found from the layout in onCreate and cleaned in onDestroy; most callbacks use it without a
     * null check, so they rely on onCreate having run.
     */
    public X5WebView webView;
    /**
     * Filled by configureWebSettings; null until initWebView runs.
     */
    public WebSettings webSettings;
    /**
     * Taken from the "url" intent extra; when null or empty, initWebView loads a fixed address
     * instead.
     */
    public String pageUrl;
    /**
     * Taken from the "titleName" intent extra; only whether it is null is used, choosing the
     * achievement-hall look (null) or the message-centre look.
     */
    public String titleName;

    //成就信息的分享图片所在的布局
    public RelativeLayout layoutShareCard;
    //弹窗中的二维码
    public ImageView qrCodeView;
    //成就时间线自定卡片View
    public RelativeLayout layoutTimelineCard;
    //成就name
    public TextView achieveName;
    //成就描述
    public TextView achieveDesc;
    //成就完成时间
    public TextView achieveDate;
    /**
     * Receives the timeline card's QR code, drawn 46 by 46 in shareTimeLine.
     */
    public ImageView timelineQrCode;
    //分享成就底部中的头像
    public ImageView timelineAvatar;
    //分享成就底部中的昵称
    public TextView timelineUserName;
    //分享成就头像
    public ImageView avatar;
    //分享成就名
    public TextView userName;
    //成就图标
    public ImageView achieveIcon;
    //微信api
    public IWXAPI wxApi;

    /**
     * Absolute path of the last achievement card PNG, or an empty string when the capture failed.
     */
    public String cardImagePath;
    /**
     * Absolute path of the last timeline card PNG, or an empty string when the capture failed.
     */
    public String timelineImagePath;

    /**
     * Read once in onCreate from UserSession; the share callbacks read its avatar and name without
     * a null check.
     */
    public UserInfo userInfo;
    public ImageView badgeIcon1, badgeIcon2, badgeIcon3, badgeIcon4, badgeIcon5, badgeIcon6, badgeIcon7, badgeIcon8, badgeIcon9;
    /**
     * Filled by bindBadgeViews; shareTimeLine indexes it by position in the server's list, so
     * position 7 holds badgeIcon9 and position 8 holds badgeIcon8.
     */
    public List<ImageView> badgeIcons = new ArrayList<>();
    public TextView badgeText1, badgeText2, badgeText3, badgeText4, badgeText5, badgeText6, badgeText7, badgeText8, badgeText9;
    /**
     * Kept in the same order as badgeIcons, so the icon and title at one index always belong to
     * the same achievement.
     */
    public List<TextView> badgeTexts = new ArrayList<>();
    /**
     * Created in onCreate with this activity set as its callback.
     */
    public SharePresenter presenter;

    /**
     * 点击分享按钮 分享成就时间线卡片的布局
     */
    public RelativeLayout layoutShareButton;

    /**
     * 获取成就时间线卡片的分享图片地址
     *
     * @return 图片地址
     */
    public static String getTimelineImagePath(AchievementActivity activity) {
        return activity.timelineImagePath;
    }

    /**
     * 发送图片到微信
     *
     * @param imagePath 分享图片地址
     */
    public static void sendTimelineImage(AchievementActivity activity, String imagePath) {
        // Reads the file at imagePath and sends it as a WeChat image; an empty path only prints
        // the file-open error and sends nothing.
        activity.sendImageToWx(imagePath);
    }

    public static String getCardImagePath(AchievementActivity activity) {
        return activity.cardImagePath;
    }

    public final void registerWxApi() {
        // The app id comes from ChannelUtil; registerApp must run before sendReq in sendImageToWx,
        // which is why onCreate calls this.
        wxApi = WXAPIFactory.createWXAPI(this, ChannelUtil.getAppId(), true);
        wxApi.registerApp(ChannelUtil.getAppId());
    }

    public final String buildTransactionId(String type) {
        // Appends the current millisecond count to the type, so "img" gives "img" followed by the
        // digits, and a null type gives the digits alone; two calls in the same millisecond yield
        // the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享成就
     *
     * @param id 成就id
     */
    public void requestAchievementShare(String id) {
        // Only starts the request; the data arrives later through this activity's ShareCallback
        // methods.
        presenter.loadShareInfo(id);
    }

    /**
     * 微信分享图片
     *
     * @param path 文件路径
     */
    public final void sendImageToWx(String path) {

        // try-with-resources closes the stream after decoding; a missing file, including the empty
        // path from a failed capture, raises FileNotFoundException, an IOException, so the method
        // prints it and sends nothing.
        try (FileInputStream in = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            WXImageObject wxImageObject = new WXImageObject(bitmap);
            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxImageObject);
            // The full bitmap is the shared image; a 120 by 120 copy, PNG-encoded, becomes the
            // thumbnail whatever the source aspect ratio.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
            wxMediaMessage.thumbData = bitmapToPngBytes(thumbBmp, false);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("img");
            req.message = wxMediaMessage;
            // WXSceneSession sends the image to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onShareDone() {
        // Tells the page scoreAfterApp(false); posting to the WebView runs the load on the UI
        // thread whichever thread the presenter called from.
        webView.post(() -> webView.loadUrl("javascript:scoreAfterApp(false)"));
    }

    @Override
    public void onBackClick() {
        // While the page has history, going back restores the achievement-hall title bar, bottom
        // bar, back icon and translucent status bar that onRightClick or the script may have
        // changed; on the first page the activity closes.
        if (webView.canGoBack()) {
            showTitle();
            setTitleAndColor("成就殿堂", Color.parseColor("#FFFFFF"));
            setTitleBarBackground(R.drawable.cjdt_bg);
            showBottomBar();
            webView.goBack();
            setBackImageResource(R.mipmap.back_new);
            StateAppBar.translucentStatusBar(AchievementActivity.this, true);
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick() {
        // showTitle followed by hideTitle leaves the title hidden; the bar turns white and the
        // bottom bar hides before the page script's gotoTimeline is called.
        showTitle();
        hideTitle();
        hideBottomBar();
        setTitleBarBackground(R.color.white);
        webView.loadUrl("javascript:gotoTimeline()");
        MobclickAgent.onEvent(this, "achievement_timeline");
    }

    /**
     * Bound to the main looper so posted work, such as the delayed card capture, runs on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps reward videos from overlapping: showAdThenGrantGold clears it before showing one, and
     * only the onShown callback sets it again.
     */
    public boolean canShowAd = true;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code shareGold uses for AdInformationActivity; any result code,
        // including a cancel, makes the page receive scoreAfterApp(true).
        if (requestCode == 1001) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:scoreAfterApp(true)");
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement_activity);
        pageUrl = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("titleName");
        StateAppBar.translucentStatusBar(AchievementActivity.this, true);
        bindViews();
        // The presenter must exist before requestAchievementShare at the end of onCreate, and
        // results come back to this activity.
        presenter = new SharePresenter(this);
        presenter.setCallback(this);

        userInfo = UserSession.getInstance().getUserInfo();
        // A null titleName opens the achievement-hall look, with a white title on the themed
        // background and the bottom bar; otherwise a black message-centre title with its own back
        // icon.
        if (titleName == null) {
            setTitleAndColor("成就殿堂", Color.parseColor("#FFFFFF"));
            setTitleBarBackground(R.drawable.cjdt_bg);
            showBottomBar();
            setBackImageResource(R.mipmap.back_new);
        } else {
            setTitleAndColor("消息中心", Color.parseColor("#000000"));
            setBackImageResource(R.mipmap.msg_return_btn);
        }

        webView = findViewById(R.id.wv);


        //成就信息的分享图片所在的布局
        layoutShareCard = findViewById(R.id.layout_share_card);
        //弹窗中的二维码
        qrCodeView = findViewById(R.id.iv_qr_code);
        //成就时间线自定卡片View
        layoutTimelineCard = findViewById(R.id.layout_timeline_card);
        //成就name
        achieveName = findViewById(R.id.tv_achieve_name);
        //成就描述
        achieveDesc = findViewById(R.id.tv_achieve_desc);
        //成就完成时间
        achieveDate = findViewById(R.id.tv_achieve_date);

        qrCodeView = findViewById(R.id.iv_qr_code);
        timelineAvatar = findViewById(R.id.iv_timeline_avatar);
        timelineUserName = findViewById(R.id.tv_timeline_user_name);

        avatar = findViewById(R.id.iv_avatar);
        userName = findViewById(R.id.tv_achieve_user_name);
        achieveIcon = findViewById(R.id.iv_achieve_icon);

        timelineQrCode = findViewById(R.id.iv_timeline_qr_code);

        layoutShareButton = findViewById(R.id.layout_share_button);
        // Same capture-and-send path as the script's shareTimeLine: snapshot the timeline card,
        // keep its path, send it.
        layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timelineImagePath = captureView(layoutTimelineCard);
                sendTimelineImage(AchievementActivity.this, getTimelineImagePath(AchievementActivity.this));
            }
        });

        // initWebView needs webView found above; requestAchievementShare comes last so the views,
        // the WeChat API and the badge lists are ready before any result is handled.
        initWebView();
        registerWxApi();
        bindBadgeViews();

        requestAchievementShare("0");
    }

    @Override
    public void onDestroy() {
        // Cleaned before super.onDestroy; the null check covers an onCreate that ended before the
        // view was found.
        if (webView != null) {
            WebViewCleaner.clean(webView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key, with the same page-history logic as onBackClick but without
        // resetting the back icon or status bar; every key, back included, returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    showTitle();
                    setTitleAndColor("成就殿堂", Color.parseColor("#FFFFFF"));
                    setTitleBarBackground(R.drawable.cjdt_bg);
                    showBottomBar();
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
        return false;
    }

    /**
     * Nine icon and nine text views whose list positions match the server's achievement list in
     * shareTimeLine; both lists put badge 9 before badge 8, so icon and title stay paired.
     */
    public void bindBadgeViews() {
        badgeIcon1 = findViewById(R.id.iv_icon_badge_1);
        badgeIcon2 = findViewById(R.id.iv_icon_badge_2);
        badgeIcon3 = findViewById(R.id.iv_icon_badge_3);
        badgeIcon4 = findViewById(R.id.iv_icon_badge_4);
        badgeIcon5 = findViewById(R.id.iv_icon_badge_5);
        badgeIcon6 = findViewById(R.id.iv_icon_badge_6);
        badgeIcon7 = findViewById(R.id.iv_icon_badge_7);
        badgeIcon8 = findViewById(R.id.iv_icon_badge_8);
        badgeIcon9 = findViewById(R.id.iv_icon_badge_9);
        badgeIcons.add(badgeIcon1);
        badgeIcons.add(badgeIcon2);
        badgeIcons.add(badgeIcon3);
        badgeIcons.add(badgeIcon4);
        badgeIcons.add(badgeIcon5);
        badgeIcons.add(badgeIcon6);
        badgeIcons.add(badgeIcon7);
        badgeIcons.add(badgeIcon9);
        badgeIcons.add(badgeIcon8);
        badgeText1 = findViewById(R.id.tv_text_badge_1);
        badgeText2 = findViewById(R.id.tv_text_badge_2);
        badgeText3 = findViewById(R.id.tv_text_badge_3);
        badgeText4 = findViewById(R.id.tv_text_badge_4);
        badgeText5 = findViewById(R.id.tv_text_badge_5);
        badgeText6 = findViewById(R.id.tv_text_badge_6);
        badgeText7 = findViewById(R.id.tv_text_badge_7);
        badgeText8 = findViewById(R.id.tv_text_badge_8);
        badgeText9 = findViewById(R.id.tv_text_badge_9);
        badgeTexts.add(badgeText1);
        badgeTexts.add(badgeText2);
        badgeTexts.add(badgeText3);
        badgeTexts.add(badgeText4);
        badgeTexts.add(badgeText5);
        badgeTexts.add(badgeText6);
        badgeTexts.add(badgeText7);
        badgeTexts.add(badgeText9);
        badgeTexts.add(badgeText8);
    }


    /**
     * Registered as "android" in initWebView; its methods run on a WebView thread rather than the
     * UI thread, so view changes are posted with runOnUiThread.
     */
    public class Js2JavaInterface extends EmptyMarker {


        /**
         * 接收前端的页面事件
         *
         * @param eventName 事件名
         */
        @JavascriptInterface
        public void eventReport(String eventName) {
            // Logs, then forwards the page's event name unchanged as a MobclickAgent event id.
            LogUtils2.logInfoWithTag("AchievementActivity", "eventReport: eventName：" + eventName
            );
            MobclickAgent.onEvent(AchievementActivity.this, eventName);
        }


        @JavascriptInterface
        public void openAchienement() {
            // Restores the achievement-hall title and bottom bar when the page returns to that
            // view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleAndColor("成就殿堂", Color.parseColor("#FFFFFF"));
                    setTitleBarBackground(R.drawable.cjdt_bg);
                    showBottomBar();
                }
            });


        }

        @JavascriptInterface
        public void openTitle() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTitleBar();
                }
            });
        }

        @JavascriptInterface
        public void closeTitle() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideTitleBar();
                }
            });
        }

        /**
         * 分享成就
         *
         * @param achievementId Js传递成就id
         */

        @JavascriptInterface
        public void shareAchievement(String achievementId) {
            // Any exception from starting the request is printed here, so it never propagates back
            // into the page script.
            try {

                requestAchievementShare(achievementId);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * 领取金币 js 调用
         *
         * @param id   任务id
         * @param gold 获取金币
         */
        @JavascriptInterface
        public void activementgetGlod(String id, String gold) {
            // Shows a loading toast, plays the reward video, then submits the same id and gold
            // strings.
            showAdThenGrantGold(id, gold);
        }

        /**
         * 分享成就时间线卡片
         */
        @JavascriptInterface
        public void shareTimeLine() {
            // Snapshots the timeline card as last filled by shareTimeLine(TimeLineShareInfo) and
            // sends it; a card never filled is captured as it stands.
            timelineImagePath = captureView(layoutTimelineCard);
            sendTimelineImage(AchievementActivity.this, getTimelineImagePath(AchievementActivity.this));
        }
    }

    public final void initWebView() {
        // Settings are applied before any page loads.
        configureWebSettings();
        // On KitKat and below the cache is cleared; false keeps the disk files and clears only the
        // in-memory part.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {// lower api
            //清理缓存
            webView.clearCache(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许加载Http与Https混合内容
            // Set only on Lollipop and later, where this setting exists.
            webSettings.setMixedContentMode(2);
        }
        // Registered before loadUrl so the page script can call the android object on its first
        // load.
        webView.addJavascriptInterface(new Js2JavaInterface(), "android");
        // A null or empty url extra falls back to the fixed achievement page.
        if (pageUrl != null && !pageUrl.equals("")) {
            webView.loadUrl(pageUrl);
        } else {
            webView.loadUrl("https://app.example/ng/attainment");
        }
        // Clients are set after loadUrl; every override only calls super, so loading and progress
        // keep their default handling.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }
        });

    }

    /**
     * Several settings are set more than once and the last call wins: the layout ends as
     * SINGLE_COLUMN, built-in zoom ends disabled, and DOM storage and script-opened windows stay
     * enabled.
     */
    public void configureWebSettings() {
        webSettings = webView.getSettings();
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        //默认是NARROW_COLUMNS
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //将图片调整到适合WebView的大小
        webSettings.setUseWideViewPort(true);
        //支持缩放
        webSettings.setSupportZoom(true);

        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持保存数据
        webSettings.setSaveFormData(true);
        //启动JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //WebView是否通过手势触发缩放控制器
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //开启数据存储功能
        webSettings.setDomStorageEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置字体大小
        webSettings.setTextZoom(100);
        //开启缓存
        webSettings.setAppCacheEnabled(true);

        // Overrides the two earlier true calls, so built-in zoom controls end disabled.
        webSettings.setBuiltInZoomControls(false);
        //设置是否支持密码保存
        webSettings.setSavePassword(false);
        //设置webView是否显示缩放控件
        webSettings.setDisplayZoomControls(false);
        //设置默认适合屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 保存截取控件的Bitmap对象为PNG文件
     *
     * @param view 需要截屏的View
     */
    public String captureView(View view) {
        //控件为空时返回空字符串
        if (view != null) {
            // A non-null view is saved; a null view gives an empty string, which sendImageToWx
            // fails to open, so nothing is sent.
            return saveViewAsPng(view);
        } else {
            return "";
        }
    }

    /**
     * 将指定View对应的Bitmap转为png格式文件
     *
     * @param view 需要截屏的View
     * @return 返回png文件的绝对路径
     */
    public String saveViewAsPng(View view) {
        // Draws the view at its current laid-out size into an ARGB_8888 bitmap; a view with width
        // or height 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        FileOutputStream fos = null;
        File file = null;
        String pngPath = "";
        try {
            // Files go in a shareimages folder at the external storage root, created on first use.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(path, "shareimages");
            if (!dir.exists()) dir.mkdirs();
            long currentTime = System.currentTimeMillis();
            // The file name is the capture time to the second in this pattern; two captures within
            // the same second share a name, and the later one overwrites the earlier.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            String fileName = format.format(new Date(currentTime));
            file = new File(dir, fileName + ".png");
            fos = new FileOutputStream(file);
            if (!bmp.isRecycled()) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
            // Set only after compress and flush succeed, so any IO error leaves the returned path
            // empty.
            pngPath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the file handle is released even when compress or flush throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pngPath;
    }

    @Override
    public void shareActivement(ActivementShareInfo info) {
        try {

            // Glide loads both images asynchronously with a circular crop, while the texts are set
            // at once.
            Glide.with(this).load(info.getAche_icon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(achieveIcon);
            Glide.with(this).load(userInfo.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
            achieveName.setText(info.getAche_name());
            achieveDesc.setText(info.getAche_desc());
            userName.setText(userInfo.getName());
            achieveDate.setText(info.getAche_date());

            // The QR code and the capture wait 3000 ms on the main handler, so the card is
            // snapshotted with whatever images Glide has delivered by then, and it is sent to
            // WeChat straight away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An 80 by 80 QR code of the share URL, UTF-8, error correction "L", margin
                    // "2"; a null or empty URL yields null and leaves the view without a bitmap.
                    getQrCodeView(AchievementActivity.this).setImageBitmap(createQrCode(info.getUrl(), 80, 80, "UTF-8",
                            "L", "2", Color.BLACK, Color.WHITE
                    ));
                    cardImagePath = captureView(layoutShareCard);
                    sendTimelineImage(AchievementActivity.this, getCardImagePath(AchievementActivity.this));
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ImageView getQrCodeView(AchievementActivity activity) {
        return activity.qrCodeView;
    }


    @Override
    public void shareTimeLine(TimeLineShareInfo info) {
        // A null result is ignored.
        if (info == null) return;
        try {
            Glide.with(this).load(userInfo.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(timelineAvatar);

            timelineUserName.setText(userInfo.getName());
            // A missing or empty list returns after the avatar and name are set, leaving the
            // badges and QR code as they were.
            if (info.getAche() == null || info.getAche().size() == 0) return;
            // Entry i fills badge slot i; a list longer than nine throws from badgeIcons.get,
            // which the catch prints, and the QR code is then not drawn.
            for (int i = 0; i < info.getAche().size(); i++) {
                String icon = info.getAche().get(i).getAche_icon();
                Glide.with(this).load(icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(badgeIcons.get(i));
                badgeTexts.get(i).setText(info.getAche().get(i).getAche_title());
            }
            // 46 by 46 with margin "3", drawn only after every badge is filled.
            timelineQrCode.setImageBitmap(createQrCode(info.getUrl(), 46, 46, "UTF-8",
                    "L", "3", Color.BLACK, Color.WHITE
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void shareGold(ZhuanZhuanGlodInfo zhuanZhuanGlodInfo) {
        // A result opens AdInformationActivity with glodtype 2001 and request code 1001, and
        // onActivityResult later reports success to the page; a null result reports failure at
        // once.
        if (zhuanZhuanGlodInfo != null) {
            Intent intent = new Intent(AchievementActivity.this, AdInformationActivity.class);
            intent.putExtra("zhuanZhuanGlodInfo", zhuanZhuanGlodInfo);
            intent.putExtra("glodtype", 2001);
            startActivityForResult(intent, 1001);
        } else {
            webView.post(() ->  webView.loadUrl("javascript:scoreAfterApp(false)"));
        }

    }

    /**
     * 调用广告 广告播放完成颁发奖励
     *
     * @param id   任务id
     * @param gold 金币数量
     */
    public void showAdThenGrantGold(String id, String gold) {
        // The loading toast appears on every call, even when canShowAd makes the method return
        // right after.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper helper = ToastHelper.create();
                helper.setLongText("加载中,请稍后...");
                helper.show();
            }
        });
        // While a video is pending, later calls stop here after the toast.
        if (!canShowAd) return;
        canShowAd = false;
        AdVideoManager.showRewardVideo(this, ActionType.REWARD_VIDEO, new AdVideoCallback() {
            @Override
            public void onCompleted() {
                // On completion the id and gold go to the presenter, whose answer comes back
                // through this activity's ShareCallback methods.
                submitGoldReward(id, gold);
            }

            @Override
            public void onFailed() {
                // The failure toast is posted to the main handler so it shows on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AchievementActivity.this, "视频出错啦！！", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onShown() {
                canShowAd = true;
            }
        });
    }

    public byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycler) {
        // Encodes as PNG, where the quality argument has no effect because PNG is lossless, and
        // returns the bytes.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public void submitGoldReward(String id, String gold) {
        // Form parameters id and gold as received from the page; gold + "" turns a null gold into
        // the text "null".
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("gold", gold + "");
        presenter.requestGoldInfo(params);
    }

    /**
     * @param content         生成二维码的内容
     * @param width           图片宽度
     * @param height          图片高度
     * @param margin          二维码边距
     * @param errorCorrection 二维码纠错
     * @param encode          二维码编码
     * @param foregroundColor 二维码颜色
     * @param backgroundColor 背景颜色
     * @return 二维码图片，失败时为null
     */
    public static Bitmap createQrCode(String content, int width,
                                      int height, String encode, String errorCorrection, String margin,
                                      int foregroundColor, int backgroundColor) {
        //判断是否为空
        if (TextUtils.isEmpty(content)) {
            // Empty or null content returns null before any encoding.
            return null;
        }
        //判断图片宽高
        if (width < 0 || height < 0) {
            // Negative width or height returns null.
            return null;
        }
        try {
            // Only non-empty hint strings are added, so an empty encode, errorCorrection or margin
            // leaves that hint at the ZXing default.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            //判断编码格式是否为空
            if (!TextUtils.isEmpty(encode)) {
                hints.put(EncodeHintType.CHARACTER_SET, encode);
            }
            //判断纠错等级是否为空
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // QRCodeWriter scales the symbol to the requested width and height, and the matrix is
            // then read cell by cell.
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: pixel (x, y) lands at y * width + x, so in the 80 by 80 card code
            // x 3, y 2 is index 2 * 80 + 3 = 163.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = foregroundColor;
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride of width matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is printed and null returned, as for empty content.
            e.printStackTrace();
        }
        return null;
    }
}
