/*
 * Static helpers that read device, build and screen facts and this app's package data, return
 * device identifiers, and adjust an activity's status bar. The screen, status bar and density
 * helpers use the application singleton rather than a passed context. fetchOaid asks for the
 * advertising identifier asynchronously and saves it to the preference cache. getOaid only reads
 * that cached value, so it sees an identifier only after a fetch has stored one.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvadex.dnsuuid_lib.DnObtainSuuidUtils;
import com.galnelor.run.base.MyApplication;
import com.ishumei.smantifraud.SmAntiFraud;

import app.oaid.OaidHelper;

public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取用户suuid
     */
    public static String getSuuid(Context context) {
        return DnObtainSuuidUtils.getInstance().obtainSuuid(context);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        // Returns null when the package manager cannot find this app's own package, so callers
        // such as getVersionCode must check for null.
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {}
        return packageInfo;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static String getDeviceId() {
        String deviceId = "";
        try {
            // Throwable is caught, so even a linkage error from the library leaves the empty
            // string instead of crashing the caller.
            deviceId = SmAntiFraud.getDeviceId();
        }catch (Throwable e)
        {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the status bar height resource id from a hidden framework class by reflection;
            // any failure leaves the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
        }
        return statusBarHeight;
    }

    public static int dpToPx(float dpValue) {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 16 dp at density 2.75 gives 44 px.
        return Math.round(dpValue * scale);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isLaterThanKitKat() {
        // The comparison is strictly greater, so a device running KitKat itself returns false.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean setTransparentStatusBar(Activity activity) {
        // Lollipop and later get a fully transparent status bar with content laid out beneath it,
        // KitKat only gets the translucent flag, and older versions are left untouched and return
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上版本,状态栏设置透明
            Window window = activity.getWindow();
            // The translucent flag must be cleared and the system bar background flag set, or the
            // transparent colour set below has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            return true;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4及以上版本
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }

        // -1 signals that the package info could not be read.
        return -1;
    }

    //to get oaid
    public static String getOaid() {
        return PreferenceCache.getInstance().getString("user_oaid");
    }

    //异步获取oaid
    public static void fetchOaid(Context context) {
        OaidHelper helper = new OaidHelper((result) -> {
                    // Only a result code of 0 stores the identifier; any other code leaves the
                    // previously cached value in place.
                    if (result.code == 0) {
                        String oaid = result.oaid;
                        PreferenceCache.getInstance().putString("user_oaid", oaid);
                    }
                }
        );
        helper.requestOaid(context);
    }
}
