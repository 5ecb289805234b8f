/*
 * Downloads an APK over HTTP and opens the system installer for it. download first looks in the
 * cache directory for a file named from the URL, and installs it at once if it is there. Otherwise
 * it streams the response body through SaveFunction and WriteEmitter on an IO thread, which write
 * it to that directory and emit a shared DownloadProgress to the listener on the main thread. On
 * completion, installApk opens the saved file through a FileProvider content URI on API 24 and
 * above, or through a file URI below that.
 */
package app.download2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import app.util.LogFormatter;

import com.platform.dai.download.DownloadListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class ApkDownloader {
    /**
     * Built in the constructor; download creates its DownloadApi from it, so every request uses
     * the 15-second connect timeout and connection-failure retry set there.
     */
    public Retrofit retrofit;
    /**
     * 初始化下载参数
     *
     * @param baseUrl        地址
     * @param downloadListener 进度回调
     */
    public ApkDownloader(String baseUrl, DownloadListener downloadListener) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)

                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }


    public static void installApk(final File file, Context context) {

        try {

            String processName = getProcessName(context);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            int targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;

            // The APK is looked up by name inside CacheDirs.getCacheDir() rather than by the given
            // file's own path, which matches where download and WriteEmitter place it.
            String path = CacheDirs.getCacheDir() + "/" + file.getName();
            LogFormatter.logSection("path=" + path);
            File apkFile = new File(path);
            LogFormatter.logSection("file=" + apkFile);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority is the process name plus ".fileprovider". If no provider declares
                // that exact authority, getUriForFile throws, the catch below prints the
                // exception, and no installer opens.
                String authority = processName + ".fileprovider";
                LogFormatter.logSection(authority);
                uri = FileProvider.getUriForFile(context, authority, apkFile);
                LogFormatter.logSection(uri + "");
                String scheme = "";
                if (uri != null) {
                    scheme = uri.getScheme();
                }
                if (!TextUtils.isEmpty(scheme) && scheme.contains("content")) {
                    LogFormatter.logSection(scheme);
                    LogFormatter.logSection(uri.getPath());
                    LogFormatter.logSection(uri.getHost());
                }
                // The read grant lets the installer open the content URI; NEW_TASK is required
                // because context need not be an Activity.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//显示授权
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches this process's pid against the running processes and returns that process's name, or
     * an empty string when none matches.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();// 获得当前应用的pid
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        //获取包名
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }

        return "";
    }

    public void download(String url, final Context context, final DownloadListener downloadListener) {
        // The name depends only on the URL, so a repeated URL always maps to the same cached file.
        final String fileName = AppSession.toFileName(url) + ".apk";
        try {
            final File apkFile = new File(CacheDirs.getCacheDir() + "/" + fileName);
            // A cached file skips the network: it is installed at once and onPause is called, with
            // no onStart or progress callbacks.
            if (apkFile.exists()) {
                installApk(apkFile, context);
                downloadListener.onPause();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // One holder per download, filled in by WriteEmitter; onComplete reads the saved file back
        // from it.
        final DownloadProgress progress = new DownloadProgress();
        DownloadApi service = retrofit.create(DownloadApi.class);
        Observable<ResponseBody> call = service.download(url);
        downloadListener.onStart();
        // The request and the file writing run on the IO scheduler; only the observer callbacks
        // move to the main thread.
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new SaveFunction(ApkDownloader.this, fileName, progress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadProgress>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    /**
                     * 下载进度回调
                     */
                    @Override
                    public void onNext(DownloadProgress value) {
                        downloadListener.onProgress(value.getProgress());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request or write failure is reported through onComplete with a
                        // failure message.
                        downloadListener.onComplete("下载失败");
                    }

                    @Override
                    public void onComplete() {
                        //调用安装
                        LogFormatter.logSection("下载完成");

                        // As on the cached-file path, onPause is called before installApk.
                        downloadListener.onPause();
                        installApk(progress.getFile(), context);
                    }
                });

    }

}
