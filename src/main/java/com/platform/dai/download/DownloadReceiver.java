/*
 * Turns the download broadcast into a numeric command for a BroadcastListener. For the one action
 * it handles, it reads the intent's "state" extra and maps it to 0 (start or continue), 1 (pause)
 * or 2 (cancel). The no-argument constructor leaves listener null; in that case broadcasts are
 * received but nothing is forwarded.
 */
package com.platform.dai.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

    public BroadcastListener listener;

    public DownloadReceiver() {
    }

    public DownloadReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        String action = intent.getAction();
        switch (action) {
            case "me.example.remoteviews.utils.DownloadReceiver":
                if (listener != null) {
                    if (state.equals("continue")) {
                        listener.onStateChanged(0);//启动下载
                    } else if (state.equals("paused")) {
                        listener.onStateChanged(1);//暂停
                    } else if (state.equals("fail")) {
                        listener.onStateChanged(0);//启动下载
                    } else if (state.equals("cancel")) {
                        listener.onStateChanged(2);//取消
                    }
                }
                break;
        }

    }

    public interface BroadcastListener {
        void onStateChanged(int action);
    }
}
