/*
 * Holds process-wide ad state in one singleton created on first use.
 */
package com.obvadex.b.global;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the ad glue.
 */
public class DnGlobal {
    public static String sdkVersion = "1.0.0";

    public static DnGlobal instance;

    /**
     * OAID handed to ad requests, set through DNSDK.setGlobalOAID.
     */
    public String oaid = "";

    /**
     * Preload result per ad instance: the ad network stores true once the instance's ad is
     * cached.
     */
    public Map<Object, Boolean> preLoadChannelMap = new HashMap<>();

    /**
     * Synchronised, so concurrent first calls still create only one instance.
     */
    public static synchronized DnGlobal getInstance() {
        if (instance == null) {
            instance = new DnGlobal();
        }
        return instance;
    }
}
