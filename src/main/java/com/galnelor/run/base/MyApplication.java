/*
 * Records the Application object at start so static helpers can reach a context. It then sets up
 * the preference cache, the stats helper and the device id lookup, in that order.
 */
package com.galnelor.run.base;

import android.app.Application;

import app.stats.ObvadexHelper;
import app.util.DeviceUtils;
import app.util.PreferenceCache;

/**
 * The application: keeps itself for the helpers that need a context outside a screen.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers start, so any of them that calls getInstance gets a non-null
        // value; before onCreate, getInstance returns null.
        instance = this;
        PreferenceCache.getInstance().init(this);
        // the event agent's channel and key; it registers once storage may be written (RewardLoader)
        ObvadexHelper.init(this);
        // the device's MSA id, which the requests' device info (DeviceInfo) carries as oaid
        DeviceUtils.fetchOaid(this);
    }
}
