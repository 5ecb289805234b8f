/*
 * Collects device, app and network facts from Android system services and Build fields for event
 * and ad requests, mostly as text that callers put straight into requests. Each getter reads the
 * system again on every call with no caching. The exception is getMyUUID, which goes through the
 * suuid singleton. The app key and channel are static fields of ObvadexAgent read at call time.
 * The location getters share getLastLocation, and getNetType reuses the codes from NetUtils.
 */
package com.obvadex.donewssdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.obvadex.dnsuuid_lib.DnObtainSuuidUtils;
import com.obvadex.donewssdk.agent.ObvadexAgent;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device, app and network facts for event and ad requests. Values that need a permission the
 * app lacks, or that the device does not have, come back as "".
 */
public class PhoneInfoUtils {

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A versionName missing from the manifest gives "" rather than null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The version code as decimal text, e.g. 12 becomes "12"; it is "" only when the lookup of
        // this app's own package fails.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 are enough, since only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        // Resolves the label in the current locale on every call.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app key and channel given to ObvadexAgent.init.
     */
    public static String getAppKey(Context context) {
        // Reads the static field ObvadexAgent.appSecret, not a separate key; HttpService.getToken
        // sends this value as the appkey form field.
        return ObvadexAgent.appSecret;
    }

    public static String getVersionChannel(Context context) {
        // Read from the static field at call time, so a later change is seen by the next call.
        return ObvadexAgent.channelName;
    }

    public static String getRelease() {
        // The release name, e.g. "10", unlike getSDK, which gives the API level number.
        return Build.VERSION.RELEASE;
    }

    public static int getSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPhoneModel(Context context) {
        // context is not used; the value comes from Build.
        return Build.MODEL;
    }

    public static String getLang() {
        // ISO language code of the default locale, e.g. "en"; it follows locale changes made while
        // the app runs.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryId(Context context) {
        // Country code of the default locale, e.g. "US", or "" when the locale has none.
        return Locale.getDefault().getCountry();
    }

    public static boolean isLiving(Activity activity) {
        // Both checks must be false for the activity to count as still usable.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getMyUUID(Context context) {
        // Goes through the cached singleton; the first call may read preferences and a file while
        // it holds that singleton's lock.
        return DnObtainSuuidUtils.getInstance().obtainSuuid(context);
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The phone's device id (IMEI, or MEID on CDMA phones).
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            // getDeviceId needs READ_PHONE_STATE and is refused to ordinary apps on newer Android;
            // the SecurityException goes to the catch and gives "".
            String id = getTelephony(context).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMeid(Context context) {
        // Returns the same value as getIMEI, with no lookup of its own.
        return getIMEI(context);
    }

    private static TelephonyManager getTelephony(Context context) {
        // The system service is taken from the application context, so no activity is held.
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Operator name of the network in use.
     */
    public static String getNetWork(Context context) {
        // With no SIM or no network the name is empty; null also becomes "".
        String name = getTelephony(context).getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * Carrier of the SIM: "2" China Mobile, "1" China Unicom, "3" China Telecom, "0" other or none.
     */
    public static String getProvidersName(Context context) {
        // A missing SIM gives an empty operator string, which matches no prefix and falls through
        // to "0".
        String operator = getTelephony(context).getSimOperator();
        if (operator == null) {
            return "0";
        }
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
            return "2";
        }
        if (operator.startsWith("46001") || operator.startsWith("46006")) {
            return "1";
        }
        if (operator.startsWith("46003") || operator.startsWith("46011")) {
            return "3";
        }
        return "0";
    }

    /**
     * "wifi", "2g" .. "5g", "mobile", "ethernet" or "" with no connection.
     */
    public static String getNetType(Context context) {
        // NetUtils code 6 becomes "4g"; 0 and any code not listed give "".
        switch (NetUtils.getConnectionType(context)) {
            case 1:
                return "ethernet";
            case 2:
                return "wifi";
            case 3:
                return "mobile";
            case 4:
                return "2g";
            case 5:
                return "3g";
            case 6:
                return "4g";
            case 7:
                return "5g";
            default:
                return "";
        }
    }

    /**
     * MAC address of the wifi interface, e.g. "aa:bb:cc:dd:ee:ff".
     */
    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0 is read, so a device with another name or no such
            // interface gives "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            // A colon goes before every byte except the first, and each byte prints as two hex
            // digits, so six bytes give 17 characters.
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * First IPv4 address of this device that is not a loopback address.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // Interfaces are scanned in the order the system lists them, so with wifi and mobile
            // both up, that order decides which address is returned. IPv6 addresses are skipped. A
            // null interface list throws inside Collections.list, which the catch turns into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        // The runtime's http.agent system property, not a browser user agent.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * Best enabled location provider, e.g. "gps" or "network".
     */
    public static String getProvider(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria sets no requirements, and true limits the choice to enabled providers;
        // null means none is enabled.
        String provider = lm.getBestProvider(new Criteria(), true);
        return provider == null ? "" : provider;
    }

    /**
     * Keeps the newest fix across enabled providers by getTime; a gps fix at time 100 and a
     * network fix at 200 give the network fix. Without location permission the SecurityException
     * gives null.
     */
    private static Location getLastLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getLocLat(Context context) {
        // Every call queries the providers again, so latitude and longitude taken by two calls may
        // come from different fixes.
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    public static String getLocLong(Context context) {
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public static String getPostalCode(Context context) {
        Location location = getLastLocation(context);
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        // getFromLocation is synchronous and may wait on a network lookup, so this should run off
        // the main thread.
        try {
            List<android.location.Address> list = new Geocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Only one address is requested and only its postal code is used; a missing postal
            // code gives "".
            if (list != null && !list.isEmpty() && list.get(0).getPostalCode() != null) {
                return list.get(0).getPostalCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Battery level in percent.
     */
    public static String getBatteryCapacity(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Read directly from BatteryManager on each call, with no battery broadcast involved.
        return String.valueOf(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    /**
     * Device type as ad requests number it: "5" tablet, "4" phone.
     */
    public static String getIsTabletDevice(Context context) {
        // The size bits of screenLayout: LARGE and XLARGE count as tablet, while SMALL, NORMAL and
        // UNDEFINED (0) count as phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "5" : "4";
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, so width and height swap on rotation; 1080*1920 in
        // portrait reads 1920*1080 in landscape.
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * Screen size in pixels, e.g. "1080*1920".
     */
    public static String getDisplay(Context context) {
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static String getPPI(Context context) {
        // The logical density in dpi, e.g. "480", not the measured xdpi or ydpi.
        return String.valueOf(getMetrics(context).densityDpi);
    }

    public static float getDensity(Context context) {
        // The scale factor densityDpi/160, e.g. 3.0 at 480 dpi.
        return getMetrics(context).density;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOriatation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * URL-encodes the text as UTF-8.
     */
    public static String toUtf8(String text) {
        try {
            // "a b&c" becomes "a+b%26c"; a null text throws instead of returning.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
