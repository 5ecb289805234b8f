/*
 * Static getters that read device and app facts from Android system services, most falling back to
 * a fixed value such as an empty string, 0, "none" or a placeholder MAC. getDeviceId chains
 * getImei and getAndroidId so that callers always get a string.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the app tells the server about the device and itself: ids, version, battery, network.
 */
public class AppUtils {

    /**
     * The IMEI where the app may read it, else the Android id; never null.
     */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // isEmpty also catches the empty string that getImei returns on failure, so the fallback
        // runs.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String androidId = getAndroidId(context);
        // Settings.Secure.getString can return null, which becomes an empty string here.
        return androidId == null ? "" : androidId;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Empty when the phone state permission is missing (always so since Android 10).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Reading the IMEI without the permission throws SecurityException, which the catch turns
        // into an empty string.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The Wi-Fi interface's address as aa:bb:cc:dd:ee:ff; 02:00:00:00:00:00 when it is hidden.
     */
    public static String getMacAddress(Context context) {
        try {
            // Walks all interfaces and uses the first one named wlan0 that has a hardware address.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte is masked to 0 to 255 so that negative bytes print as two hex
                    // digits; for example, -1 gives ff.
                    sb.append(String.format("%02x:", b & 0xff));
                }
                // Drops the trailing colon.
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            // Any failure, including a null interface list, falls through to the placeholder.
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The battery level in percent.
     */
    public static int getPhoneBattery(Context context) {
        // A null receiver returns the last sticky battery intent without registering anything.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to a percentage, e.g. 45 of 50 gives 90. A missing scale counts as
        // 100, and a scale of 0 or less returns the raw level.
        return scale > 0 ? level * 100 / scale : level;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
