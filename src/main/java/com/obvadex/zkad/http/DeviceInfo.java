/*
 * Forwards each ad-request device field to PhoneInfoUtils or NetUtils, so the event and ad parts
 * report the same values from one implementation. Only getImsi does its own lookup. Each call
 * reads the system afresh, and nothing is cached except the suuid behind getSuuid. Callers get the
 * same fallbacks as the helpers: "" for missing text, and the NetUtils codes for the connection
 * type.
 */
package com.obvadex.zkad.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.obvadex.donewssdk.utils.NetUtils;
import com.obvadex.donewssdk.utils.PhoneInfoUtils;

/**
 * Device facts for ad engine requests, in the forms the bid request sends them.
 */
public class DeviceInfo {

    public static String getIp(Context context) {
        // The first non-loopback IPv4 address, or "" when there is none.
        return PhoneInfoUtils.getLocalIpAddress(context);
    }

    public static String getModel(Context context) {
        return PhoneInfoUtils.getPhoneModel(context);
    }

    public static String getImei(Context context) {
        return PhoneInfoUtils.getIMEI(context);
    }

    public static String getAndroidId(Context context) {
        return PhoneInfoUtils.getAndroidID(context);
    }

    @SuppressWarnings("MissingPermission")
    public static String getImsi(Context context) {
        try {
            // getSubscriberId needs READ_PHONE_STATE and is refused to ordinary apps on newer
            // Android; that exception, like a null from a missing SIM, gives "".
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSuuid(Context context) {
        return PhoneInfoUtils.getMyUUID(context);
    }

    public static String getMac(Context context) {
        return PhoneInfoUtils.getMacAddress(context);
    }

    /**
     * Carrier code as a number in text ("0" when unknown).
     */
    public static String getCarrier(Context context) {
        // Uses the codes from PhoneInfoUtils.getProvidersName, as text.
        return PhoneInfoUtils.getProvidersName(context);
    }

    public static int getConnectionType(Context context) {
        // An int from 0 to 7 as NetUtils numbers it, with 0 for no connection.
        return NetUtils.getConnectionType(context);
    }

    public static String getOsVersion() {
        // The release name, e.g. "10", not the API level.
        return PhoneInfoUtils.getRelease();
    }

    public static int getWidth(Context context) {
        // Pixels in the current orientation, so width and height swap on rotation.
        return PhoneInfoUtils.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return PhoneInfoUtils.getScreenHeight(context);
    }

    /**
     * The version code; getVersionName gives the version name.
     */
    public static String getAppVersion(Context context) {
        return PhoneInfoUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return PhoneInfoUtils.getAppVersion(context);
    }

    public static String getAppName(Context context) {
        return PhoneInfoUtils.getAppName(context);
    }

    public static String getPackageName(Context context) {
        return PhoneInfoUtils.getPackageName(context);
    }
}
