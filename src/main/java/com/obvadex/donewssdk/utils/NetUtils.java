/*
 * Maps the active network from ConnectivityManager to the small integer codes that DeviceInfo and
 * PhoneInfoUtils.getNetType use. Mobile networks are split by radio subtype into generations.
 * Nothing is cached, so each call reflects the network at that moment.
 */
package com.obvadex.donewssdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {

    /**
     * Connection type as ad requests number it: 0 none or unknown, 1 ethernet, 2 wifi,
     * 3 other mobile, 4 2G, 5 3G, 6 4G, 7 5G.
     */
    public static int getConnectionType(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission; nothing here catches the
        // exception thrown without it.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is still connecting, gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                // The subtype picks the generation; an LTE subtype gives 6, and any subtype not
                // listed, such as NETWORK_TYPE_UNKNOWN, falls to 3.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 6;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return 7;
                    default:
                        return 3;
                }
            // Other transports, such as Bluetooth or VPN, give 0, the same code as no connection.
            default:
                return 0;
        }
    }
}
