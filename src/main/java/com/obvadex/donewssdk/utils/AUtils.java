/*
 * Builds the token and report URLs from URLUtils.BaseApiUrl and stores the current local IPv4
 * address under SPUtils.CUR_IP. The static URL fields stay null until dogetUrl first runs.
 */
package com.obvadex.donewssdk.utils;

import android.content.Context;

/**
 * Addresses of the event server and the device's current IP address, refreshed at registration
 * and on every network change.
 */
public class AUtils {
    public static String URL_TOKEN;
    public static String URL_SERVER;

    public static void dogetUrl(Context context) {
        URL_TOKEN = URLUtils.BaseApiUrl() + "agent/token";
        URL_SERVER = URLUtils.BaseApiUrl() + "agent/report";
        SPUtils.put(context, SPUtils.CUR_IP, PhoneInfoUtils.getLocalIpAddress(context));
    }
}
