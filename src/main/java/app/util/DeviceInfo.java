/*
 * Reads device, SIM, package and channel details through one lazily created instance. Telephony
 * lookups catch every exception and fall back to fixed defaults such as "000000" or an empty
 * string, so callers get a value instead of an error. getOperatorCode depends on getSimStatus, and
 * getVersionCode depends on getPackageInfo. The channel, action id and invite code come from
 * ChannelReader, using the application instance.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galnelor.run.base.MyApplication;

import app.channel.AdvertConfig;
import app.channel.ChannelReader;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
public final class DeviceInfo {

    public static DeviceInfo instance = null;

    public static DeviceInfo getInstance() {
        if (instance == null)
            instance = new DeviceInfo();
        return instance;
    }


    /**
     * 得到手机生产商
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }


    /**
     * 获取IMSI
     */
    public String getImsi(Context context) {
        // Stays "000000" when every lookup below yields null or empty, or when any step outside
        // the inner try blocks throws.
        String result = "000000";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            if (imsi == null || "".equals(imsi)) {
                // getSimOperator returns the operator's numeric code, not a subscriber id, so a
                // non-empty value here ends the search with that shorter string.
                imsi = telephonyManager.getSimOperator();
            }
            if (imsi == null || "".equals(imsi)) {
                // 反射调用getSubscriberIdGemini获取第二卡的imsi
                Method method;
                try {
                    // Looks up a hidden per-slot method by reflection and asks for slot 1. Any
                    // failure, including a missing method, sets imsi to null so the next fallback
                    // runs.
                    method = telephonyManager.getClass().getDeclaredMethod(
                            "getSubscriberIdGemini",
                            new Class[]{int.class});
                    method.setAccessible(true);
                    imsi = (String) method.invoke(telephonyManager,
                            new Object[]{new Integer(1)});
                } catch (Exception e) {
                    imsi = null;
                }
            }
            // 查询PhoneFactory的服务名后，重新获取TelephonyManager读取imsi
            if (imsi == null || "".equals(imsi)) {
                try {
                    // Asks PhoneFactory for the service name of slot 1, then reads the subscriber
                    // id from the TelephonyManager registered under that name.
                    Class<?> phoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
                    Method getServiceName = phoneFactory.getMethod("getServiceName", String.class, int.class);
                    String phoneName = (String) getServiceName.invoke(phoneFactory, Context.TELEPHONY_SERVICE, 1);
                    TelephonyManager secondManager = (TelephonyManager) context.getApplicationContext().getSystemService(phoneName);
                    imsi = secondManager.getSubscriberId();
                } catch (Exception e) {
                    imsi = null;
                }
            }

            if (imsi == null || "".equals(imsi)) {
                // 反射获取第二卡的SIM序列号
                Method method;
                try {
                    // The last fallback reads a SIM serial number, not a subscriber id, so the
                    // returned value may be a serial. A failure here leaves imsi unchanged.
                    method = telephonyManager.getClass().getDeclaredMethod(
                            "getSimSerialNumber",
                            new Class[]{int.class});
                    method.setAccessible(true);
                    imsi = (String) method.invoke(telephonyManager,
                            new Object[]{new Integer(1)});
                } catch (Exception e) {
                }
            }

            if (imsi != null && !"".equals(imsi)) {
                result = imsi;
            }
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 返回手机的系统版本
     */
    public String getOsVersion(Context context) {
        String result = "";
        try {
            // Any exception leaves the result as an empty string.
            result = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取运营商
     */
    public String getOperatorCode(Context context) {
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SIM in state 5 passes this check. If getSimStatus returned null after an
            // exception, equals throws and the catch returns an empty code.
            if (getSimStatus(context).equals("就绪状态")) {
                String subscriberId = telephonyManager.getSubscriberId();
                // A null subscriber id also throws here, giving "". An id starting 46001 gives
                // "1", one starting 46003 gives "3", and an unmatched prefix leaves "".
                if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                    // 中国移动
                    operator = "2";
                } else if (subscriberId.startsWith("46001")) {
                    // 中国联通
                    operator = "1";
                } else if (subscriberId.startsWith("46003")) {
                    // 中国电信
                    operator = "3";
                }
            }
        } catch (Exception e) {
        }
        return operator;
    }


    /**
     * 获取sim状态描述
     */
    public String getSimStatus(Context context) {
        // Only text[1] is returned; if getSystemService or getSimState throws, it is still null
        // and the method returns null.
        String[] text = new String[2];
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            switch (simState) {
                case 0:
                    text[0] = "0";
                    text[1] = "未知状态";
                    break;
                case 1:
                    text[0] = "1";
                    text[1] = "卡不存在";
                    break;
                case 2:
                    text[0] = "2";
                    text[1] = "锁定状态，要用户的PIN码解";
                    break;
                case 3:
                    text[0] = "3";
                    text[1] = "锁定状态，要用户的PUK码解";
                    break;
                case 4:
                    text[0] = "4";
                    text[1] = "锁定状态，要网络的PIN码解";
                    break;
                case 5:
                    text[0] = "5";
                    text[1] = "就绪状态";
                    break;

                default:
                    text[0] = "0";
                    text[1] = "未知状态";
                    break;
            }
        } catch (Exception e) {
        }
        return text[1];
    }


    /**
     * 取得SimSerialNumber作为设备ID，没有权限时返回"000000"
     */
    public String getSimSerialNumber(Context context) {
        String serialNumber = "000000";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without permission these calls throw and the catch keeps "000000". A null device id
            // also keeps "000000". Otherwise getSimSerialNumber's value is returned as it comes.
            if (telephonyManager.getDeviceId() != null) {
                serialNumber = telephonyManager.getSimSerialNumber();
            }
        } catch (Exception e) {
        }
        return serialNumber;
    }


    /**
     * 获取信息版本号
     */
    public int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // -1 stands for a package the manager could not find.
        int versionCode = -1;
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }


    /**
     * 获取渠道来源信息
     */
    public String getChannel() {
        String channel = "";
        AdvertConfig advertChannel = ChannelReader.getAdvertConfig(MyApplication.getInstance());
        if (advertChannel != null) {
            // When an AdvertConfig exists, its channel is used even if it is empty;
            // ChannelReader.getChannel is asked only when there is no config.
            channel = advertChannel.getChannel();
        } else {
            channel = ChannelReader.getChannel(MyApplication.getInstance());
        }

        // A null or empty channel from either source becomes "ngwalkneibu".
        return TextUtils.isEmpty(channel) ? "ngwalkneibu" : channel;
    }

    public final PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo;
        try {
            // Flags of 0 request the basic package info only.
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            packageInfo = null;
        }
        return packageInfo;
    }

    public String getActionId() {
        String actionId = ChannelReader.get(MyApplication.getInstance(), "actionId");
        // A null value becomes an empty string, so callers never receive null; getInviteCode below
        // follows the same rule.
        return TextUtils.isEmpty(actionId) ? "" : actionId;
    }

    public String getInviteCode() {
        String inviteCode = ChannelReader.get(MyApplication.getInstance(), "invCode");
        return TextUtils.isEmpty(inviteCode) ? "" : inviteCode;
    }
}
