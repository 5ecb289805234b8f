/*
 * Downloads one APK in the background and installs it when the download finishes. startDownload
 * creates a DownloadTask only while the shared static state is IDLE, sets state to RUNNING and
 * registers a DownloadReceiver the first time. The task reports back through the
 * DownloadTask.DownloadListener callbacks, and each final callback clears task and sets state back
 * to IDLE. Broadcasts relayed by the receiver pause the current task, or start a new one with the
 * stored url, fileName and listener. A resume is therefore a fresh task that continues from the
 * partial file in the cache dir.
 */
package com.platform.dai.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import app.download2.CacheDirs;
import app.update.UpdateListener;

import java.io.File;

public class DownLoadService extends Service implements DownloadTask.DownloadListener {

    /**
     * Static, so it is shared by every service instance and outlives onDestroy; startDownload
     * begins work only while it is IDLE, and the success, failure, pause and cancel callbacks set
     * it back to IDLE.
     */
    public static DownloadTask.STATE state = DownloadTask.STATE.IDLE;

    /**
     * 实例
     */
    public static DownLoadService instance = null;
    /**
     * The current task, or null after a final callback; pause requests from the receiver go to it.
     */
    public DownloadTask task;
    public DownloadReceiver receiver;
    /**
     * Kept from the last startDownload call so that a later start or continue broadcast can
     * restart with the same values.
     */
    public String fileName, url;
    /**
     * Static guard so that registerDownloadReceiver runs only on the first start; onDestroy sets
     * it back so that a new service instance registers its own receiver.
     */
    public static boolean firstStart = true;
    /**
     * Receives progress and success; it is replaced on every startDownload call, even a call that
     * starts no new task.
     */
    public UpdateListener listener;

    // 0: start or resume the download, 1: pause it
    public DownloadReceiver.BroadcastListener broadcastListener = new DownloadReceiver.BroadcastListener() {
        @Override
        public void onStateChanged(int action) {
            try {
                switch (action) {
                    case 1:
                        if (task != null) task.pause();
                        break;
                    case 0:
                        // Starts a new task only if state is IDLE, and that task continues from
                        // the bytes already in the cache file; resume then clears the paused flag
                        // on whatever task is now current.
                        startDownload(url, fileName, listener);
                        task.resume();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishes the running service through the static instance field; onStartCommand sets it
        // again.
        instance = this;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a service made again registers its receiver again
        firstStart = true;
        try {
            // unregisterReceiver throws if the receiver was never registered, so the call is
            // guarded and any exception is only printed.
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound: returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onSuccess(String filepath) {
		// The listener is told before installation starts, and it is told even if the file turns
		// out to be missing.
		if (this.listener != null)
			this.listener.onSuccess();
		try {
            // Clearing task and state first lets the next startDownload begin a new download.
            task = null;
            state = DownloadTask.STATE.IDLE;
            File file = new File(filepath);
            // Installs only if the file is still there; installApk opens it again by name inside
            // the cache dir.
            if (file.exists()) {
                installApk(file, getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String filePath) {
    }

    @Override
    public void onFailed(int progress, String filepath) {
        try {
            task = null;
            state = DownloadTask.STATE.IDLE;
            // The partial file is deleted, so a later start downloads from byte 0 instead of
            // resuming.
            showToast("下载失败");

            File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaused(int progress, String filepath) {
        try {
            // Unlike onFailed, this keeps the partial file, so the next task continues from its
            // length with a Range request.
            task = null;
            state = DownloadTask.STATE.IDLE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(int progress, String filepath) {
		// progress is a percent from 0 to 100, already thinned out by
		// DownloadTask.onProgressUpdate.
		if (this.listener != null)
			this.listener.onProgress(progress);
    }


    public void startDownload(String url, String fileName,UpdateListener listener) {
        // A call made while state is RUNNING starts no second task; it only swaps the listener.
        if (state == DownloadTask.STATE.IDLE) {
            state = DownloadTask.STATE.RUNNING;
            this.url = url;
            this.fileName = fileName;
            // The service serves as both the Context and the listener, and DownloadTask derives
            // the cache file name from the url.
            task = new DownloadTask(this, url, fileName, this);
            task.execute();
            if (firstStart) {
                registerDownloadReceiver();
                firstStart = false;
            }

        }
		this.listener = listener;
    }

    @Override
    public void onCancel(String filepath) {
        try {
            // Reads the base name before task is cleared, because getBaseName needs the task's
            // fileName.
            showToast(task.getBaseName() + "取消下载");
            task = null;
            state = DownloadTask.STATE.IDLE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Listens for the one action that DownloadReceiver handles; the receiver forwards the decoded
     * state to broadcastListener.
     */
    public final void registerDownloadReceiver() {
        try {
            receiver = new DownloadReceiver(broadcastListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("me.example.remoteviews.utils.DownloadReceiver");
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void installApk(File file, Context context) {
        try {
            // The process name becomes the prefix of the FileProvider authority (packageName +
            // ".fileprovider"); getUriForFile fails unless a provider with that authority is
            // declared.
            String packageName = getProcessName(this);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // android 7.0添加新的安装方式
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            int targetVersion = pi.applicationInfo.targetSdkVersion;
            // The installer is pointed at the file of the same name inside
            // CacheDirs.getCacheDir(), which is where DownloadTask writes.
            File f = new File(CacheDirs.getCacheDir() + "/" + file.getName());
            if (Build.VERSION.SDK_INT < 24) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
            } else {
                Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", f);
                // setFlags replaces all flags, so it must come before addFlags or
                // FLAG_ACTIVITY_NEW_TASK would be lost.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the name of the current process by matching its pid against the running app processes.
     */
    public String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }
}
