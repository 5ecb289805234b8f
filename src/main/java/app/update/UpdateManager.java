/*
 * Checks the backend for a newer app version and shows a non-cancelable upgrade dialog that can
 * download the APK. requestUpdateInfo compares the reported version code with the installed one
 * and posts a message to handler. dispatchMessage then acts on it: 1005 opens the dialog and 1001
 * shows an "already latest" toast. The no-update message code is chosen by the caller, and there
 * is no case here for 1002, so it only matters to a handler given through the two-argument
 * constructor.
 */
package app.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galnelor.run.network.HttpThrowable;
import com.galnelor.run.update.UpdateDialog;
import com.platform.dai.download.DownloadListener;
import com.platform.dai.entity.CheckUpdateInfo;
import com.umeng.analytics.MobclickAgent;

import app.invite.ToastHelper;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.download2.ApkDownloader;
import app.stats.EventTracker;
import app.util.DeviceInfo;
import app.util.LogFormatter;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Overview: 检查版本更新, 有新版本时弹出升级对话框
 */
public class UpdateManager {
    public UpdateDialog updateDialog;
    public Activity activity;
    public Handler handler;

    /**
     * Holds the manager only weakly, so queued messages do not keep it alive; once it has been
     * collected, messages are dropped.
     */
    public static class UpdateHandler extends Handler {
        public final WeakReference<UpdateManager> managerRef;

        public UpdateHandler(UpdateManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (managerRef.get() == null)
                return;

            managerRef.get().dispatchMessage(msg);
        }
    }

    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1001: // 已是最新版本
                ToastHelper toast = ToastHelper.create();
                toast.setLongText("已是最新版本，暂无更新");
                toast.show();
                break;
            case 1005:
                CheckUpdateInfo info = (CheckUpdateInfo) msg.obj;
                // A check that returns while a dialog is already showing does not stack a second
                // dialog.
                if (updateDialog != null && updateDialog.isShowing()) {
                    return;
                }
                updateDialog = new UpdateDialog(activity, info);
                updateDialog.setOnClickBottomListener(new UpdateDialog.OnClickBottomListener() {
                    @Override
                    public void onUpgrade(String apiUrl) { // 升级
                        EventTracker.recordEvent(activity, "app_upgrade");
                        downloadApk(apiUrl);
                        MobclickAgent.onEvent(activity, "upgrade");
                    }

                    @Override
                    public void onCancel() {
                        updateDialog.dismiss();
                        // Cancelling posts 1002, which dispatchMessage ignores, so only an
                        // external handler can respond to a declined upgrade.
                        handler.sendEmptyMessage(1002);
                        MobclickAgent.onEvent(activity, "no_upgrade");
                    }
                });

                // The dialog can be closed only by its own buttons, not by a tap outside or the
                // back key.
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
                updateDialog.show();
                break;
        }
    }

    public UpdateManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public UpdateManager(Activity activity) {
        this.activity = activity;
        // Messages posted by requestUpdateInfo come back to dispatchMessage through this handler.
        handler = new UpdateHandler(this);
    }

    public void checkUpdate() {
        // Passing 0 makes a no-update result post 1002, so this check stays silent when nothing is
        // newer.
        requestUpdateInfo(0); // 检测更新
    }

    // 根据url自动构造对应的BaseUrl来获取正确的下载流
    public void downloadApk(String apiUrl) {
        final DownloadListener downloadListener = new DownloadListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                // Progress and pause are forwarded to updateDialog, so the dialog from the 1005
                // message must already exist.
                updateDialog.onProgress(progress);
            }

            @Override
            public void onPause() {
                updateDialog.dismiss();
            }

            @Override
            public void onComplete(String path) {
            }
        };

        try {
            URL url = new URL(apiUrl);
            LogFormatter.logSection(url.getHost());
            LogFormatter.logSection(url.getPath());
            // The base URL is the scheme plus authority (host and any port), and the path is
            // downloaded separately. A malformed URL is only logged.
            String baseUrl = "";
            if (apiUrl.contains("https://")) {
                baseUrl = "https://" + url.getAuthority();
            } else if (apiUrl.contains("http://")) {
                baseUrl = "http://" + url.getAuthority();
            }
            ApkDownloader downloader = new ApkDownloader(baseUrl, downloadListener);
            downloader.download(url.getPath(), activity, downloadListener);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    // 从APP后台获取更新内容等
    public void requestUpdateInfo(final int isTip) {
        try {
            // 0 maps to 1002, and any other value is used as is; for example, 1001 makes a
            // no-update result show the toast.
            final int noUpdateWhat = isTip == 0 ? 1002 : isTip;
            RetrofitClient.getInstance().getApiService().getCheckUpdate()
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new BaseObserver<CheckUpdateInfo>() {
                        @Override
                        public void onSuccess(CheckUpdateInfo info) {
                            long code = info.getVersionCode();
                            // CheckUpdateInfo 状态为0且版本号更高时需要升级
                            if (info.getStatus() == 0 && code > DeviceInfo.getInstance().getVersionCode(activity)) {
                                Message msg = handler.obtainMessage();
                                msg.what = 1005;
                                msg.obj = info;
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(noUpdateWhat);
                            }
                        }

                        @Override
                        public void onFailure(HttpThrowable throwable) {
                            // A failed request is handled the same way as no update.
                            handler.sendEmptyMessage(noUpdateWhat);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
