/*
 * Lazily created singleton whose public fields hold the ad engine client's version, logging
 * switch, first-request flag, OAID text, main-thread handler and video cache limits. Callers read
 * and write the fields directly, with no lock beyond the one used at creation.
 */
package com.obvadex.zkad.global;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Process-wide settings and state of the ad engine client.
 */
public class ZkGlobal {
    public static ZkGlobal instance;

    public String zkVersion = "1.0.0";
    public boolean openZkLog = false;
    /**
     * True until the first ad request of this launch.
     */
    public boolean isFirst = true;
    /**
     * Stays "" until some caller assigns it.
     */
    public String oaId = "";
    /**
     * Posts request results to the main thread.
     */
    public Handler zkgLobalHandler = new Handler(Looper.getMainLooper());

    /**
     * Video cache folder; downloads go to its "download" folder.
     */
    public String videCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DnVideoCache";
    /**
     * Derived once from videCachePath; assigning videCachePath later does not move downLoadPath.
     */
    public String downLoadPath = videCachePath + File.separator + "download";
    /**
     * Above videoCacheMaxNum cached entries, the videoCacheDeleteNum oldest are deleted.
     */
    public int videoCacheMaxNum = 10;
    public int videoCacheDeleteNum = 5;
    /**
     * Seconds between two clearings of the download folder.
     */
    public int deleteCacheTime = 10;

    public static synchronized ZkGlobal getInstance() {
        if (instance == null) {
            instance = new ZkGlobal();
        }
        return instance;
    }
}
