package app.invite;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.galnelor.run.base.MyApplication;

import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.FileUtils2;
import app.util.PreferenceCache;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds JSON descriptions of the device for request parameters.
 */
public class DeviceInfo {
    /**
     * 设备信息
     */
    public static String buildDeviceInfo(Context activity) {
        try {
            JSONObject deviceParams = new JSONObject();
            // The "" + prefix turns a null value into the text "null", so the key is always
            // present. Values put without the prefix, like oaid here, drop their key when null.
            deviceParams.put("androidid", "" + AppUtils.getAndroidId(activity));
            deviceParams.put("oaid", PreferenceCache.getInstance().getString("user_oaid"));
            // The MAC is sent without colons and in upper case, for example aa:bb:cc:dd:ee:ff
            // becomes AABBCCDDEEFF.
            deviceParams.put("mac", "" + AppUtils.getMacAddress(activity).replaceAll(":", "").toUpperCase());
            deviceParams.put("imei", "" + AppUtils.getImei(activity));
            deviceParams.put("imsi", "" + app.util.DeviceInfo.getInstance().getImsi(activity));
            deviceParams.put("iccid", "" + app.util.DeviceInfo.getInstance().getSimSerialNumber(activity));
            deviceParams.put("sim_state", "" + app.util.DeviceInfo.getInstance().getSimStatus(activity));
            deviceParams.put("suuid", DeviceUtils.getSuuid(activity));
            deviceParams.put("osver", "" + app.util.DeviceInfo.getInstance().getOsVersion(activity));
            deviceParams.put("power", "" + AppUtils.getPhoneBattery(activity));
            deviceParams.put("services_info", "");
            deviceParams.put("chang_shang", "" + app.util.DeviceInfo.getInstance().getManufacturer());
            deviceParams.put("curron_program_ver", "" + AppUtils.getVersionName(activity));
            deviceParams.put("releasever", "" + android.os.Build.VERSION.SDK_INT);
            deviceParams.put("net_type", "" + AppUtils.getNetWorkState(activity));
            deviceParams.put("providers_name", "" + app.util.DeviceInfo.getInstance().getOperatorCode(activity));
            /**
             * 具体设备信息
             */
            deviceParams.put("device_product", "" + Build.PRODUCT);
            deviceParams.put("device_brand", "" + Build.BRAND);
            deviceParams.put("device_model", "" + Build.MODEL);
            deviceParams.put("device_board", "" + Build.BOARD);
            deviceParams.put("device_device", "" + Build.DEVICE);
            deviceParams.put("device_hardware", "" + Build.HARDWARE);
            deviceParams.put("device_host", "" + Build.HOST);
            deviceParams.put("device_display", "" + Build.DISPLAY);
            deviceParams.put("device_id", "" + AppUtils.getAndroidId(activity));
            deviceParams.put("device_user", "" + Build.USER);
            deviceParams.put("device_serial", "" + Build.SERIAL);
            deviceParams.put("device_sdk", "" + android.os.Build.VERSION.SDK_INT);
            deviceParams.put("device_android_version", "" + Build.VERSION.RELEASE);
            deviceParams.put("device_default_language", "" + Locale.getDefault().getLanguage());
            // Sent as "true" or "false" depending on whether external storage is mounted.
            deviceParams.put("sd_card_mount", "" + android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
            deviceParams.put("storage_info", "" + FileUtils2.getStorageInfo(activity, 0));
            deviceParams.put("ram_info", "" + FileUtils2.getRamInfo(activity));
            deviceParams.put("app_version", "" + AppUtils.getVersionName(activity));
            return deviceParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设备信息
     */
    public static String buildBasicInfo() {
        try {
            JSONObject deviceParams = new JSONObject();
            deviceParams.put("imei", AppUtils.getImei(MyApplication.getInstance()));
            deviceParams.put("androidid", AppUtils.getAndroidId(MyApplication.getInstance()));
            deviceParams.put("oaid", "");
            deviceParams.put("mac", AppUtils.getMacAddress(MyApplication.getInstance()).replaceAll(":", "").toUpperCase());
            return deviceParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
