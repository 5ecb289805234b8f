/*
 * Posts a signed request for a list of integers from one of two awaken-time endpoint paths and
 * passes the list to a caller's callback. getAwakenTime picks the path by app name, builds the
 * form fields with getParams, signs the URL with getUrl and posts through HttpUtils. When the
 * response has result 1 and a non-empty msg array, its integers go to setTimeList. getParams
 * gathers device, network and location values from PhoneInfoUtils and NetUtils into two JSON
 * strings built by URLUtils.mapToJson. getUrl appends authKey, the current time in seconds and an
 * MD5 token of that time followed by the secret.
 */
package com.obvadex.donewssdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvadex.donewssdk.agent.net.HttpResultCallback;
import com.obvadex.donewssdk.agent.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XingYouURL {

    public static String GET_XINGYOU_AWAKEN_TIME = "xingyou/app/awakenTime";
    public static String GET_YINLI_AWAKEN_TIME = "nra/awakenTime";

    /**
     * Implemented by callers to receive the parsed list; nothing is called back on failure, an
     * empty response, a result other than 1 or an empty msg.
     */
    public interface AwakenTimeCallBack {
        void setType(String type);

        void setTimeList(List<Integer> timeList);
    }


    public static void getAwakenTime(Activity activity, String appName, final AwakenTimeCallBack callBack) {

        String url = GET_XINGYOU_AWAKEN_TIME;
        // The second path is used only when appName equals one specific name exactly; any other
        // name, or an empty one, uses the first.
        if (!TextUtils.isEmpty(appName) && appName.equals("引力资讯")) {
            url = GET_YINLI_AWAKEN_TIME;
        }

        // The zero sizes and the empty channel and position are left out of imp, so imp here holds
        // only app_name, when non-empty, and promotion_channel.
        Map<String, String> params = getParams(activity,
                0, 0,
                0, "", "", appName);
        HttpUtils.getInstance().startHttpPost(activity, getUrl(url, activity), params, new HttpResultCallback() {
            @Override
            public void result(String url, boolean result, String response) {
                if (result && !TextUtils.isEmpty(response)) {
                    // A null parse result ends the callback without notifying callBack.
                    JSONObject jsonObject = JSONParser.getJSONObject(response);
                    if (jsonObject == null) {
                        return;
                    }
                    if (jsonObject.optInt("result") == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("msg");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<Integer> timeList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optInt gives 0 for entries that are not numbers, so msg [8, "x",
                                // 20] yields [8, 0, 20].
                                timeList.add(jsonArray.optInt(i));
                            }
                            callBack.setTimeList(timeList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds two form fields, "imp" and "device", each a JSON string from mapToJson. "geo" is
     * nested unquoted because its string starts with "{".
     */
    public static Map<String, String> getParams(Activity activity, int ad_type,
                                                 int w, int h,
                                                 String channel, String postion, String app_name) {

        Map<String, String> map = new HashMap<>();

        Map<String, String> jsonMap = new HashMap<>();

        // Zero ints and empty strings count as absent and are omitted rather than sent.
        if (ad_type != 0) {
            jsonMap.put("ad_type", ad_type + "");
        }

        if (w != 0) {
            jsonMap.put("w", w + "");
        }

        if (h != 0) {
            jsonMap.put("h", h + "");
        }

        if (!TextUtils.isEmpty(channel)) {
            jsonMap.put("channel", channel);
        }

        if (!TextUtils.isEmpty(postion)) {
            jsonMap.put("position", postion);
        }

        if (!TextUtils.isEmpty(app_name)) {
            jsonMap.put("app_name", app_name);
        }

        // Put unconditionally, so promotion_channel is present in imp even when the other fields
        // are omitted.
        jsonMap.put("promotion_channel", PhoneInfoUtils.getVersionChannel(activity));

        map.put("imp", URLUtils.mapToJson(jsonMap));

        Map<String, String> devMap = new HashMap<>();

        devMap.put("os", "2");
        devMap.put("imei", PhoneInfoUtils.getIMEI(activity));
        devMap.put("android_id", PhoneInfoUtils.getAndroidID(activity));
        devMap.put("mac", PhoneInfoUtils.getMacAddress(activity));
        devMap.put("ua", PhoneInfoUtils.getUserAgent(activity));

        Map<String, String> geoMap = new HashMap<>();

        // lat, lon, region and city are always empty, so they appear as "" inside the geo object.
        geoMap.put("lat", "");
        geoMap.put("lon", "");
        geoMap.put("type", PhoneInfoUtils.getProvider(activity));
        geoMap.put("country", PhoneInfoUtils.getCountryId(activity));
        geoMap.put("region", "");
        geoMap.put("city", "");
        geoMap.put("zip", PhoneInfoUtils.getPostalCode(activity));

        devMap.put("geo", URLUtils.mapToJson(geoMap));

        devMap.put("ip", PhoneInfoUtils.getLocalIpAddress(activity));
        devMap.put("devicetype", PhoneInfoUtils.getIsTabletDevice(activity));
        devMap.put("model", PhoneInfoUtils.getPhoneModel(activity));
        devMap.put("osv", PhoneInfoUtils.getRelease());
        // Numeric values such as connectiontype, w and h are still quoted, since mapToJson leaves
        // only its listed keys and "{" values unquoted.
        devMap.put("connectiontype", NetUtils.getConnectionType(activity) + "");
        devMap.put("carrier", PhoneInfoUtils.getProvidersName(activity));
        devMap.put("language", PhoneInfoUtils.getLang());
        devMap.put("w", PhoneInfoUtils.getScreenWidth(activity) + "");
        devMap.put("h", PhoneInfoUtils.getScreenHeight(activity) + "");
        devMap.put("ppi", PhoneInfoUtils.getPPI(activity));
        devMap.put("pxratio", PhoneInfoUtils.getDensity(activity) + "");
        devMap.put("orientation", String.valueOf(PhoneInfoUtils.getOriatation(activity)));

        devMap.put("appName", PhoneInfoUtils.toUtf8(PhoneInfoUtils.getAppName(activity)));
        devMap.put("suuid", PhoneInfoUtils.getMyUUID(activity));

        devMap.put("appv", PhoneInfoUtils.getAppVersion(activity));
        devMap.put("appv2", PhoneInfoUtils.getVersionCode(activity));

        // Key order inside both JSON strings follows HashMap iteration and is not fixed.
        map.put("device", URLUtils.mapToJson(devMap));

        return map;
    }

    public static String getUrl(String path, Context context) {
        // Whole seconds; the same value goes into signTime and into the hashed text.
        long curTime = System.currentTimeMillis() / 1000;
        String authKey = Contants.getObvadexKey(context);
        String secret = Contants.getObvadexSecret(context);
        // The hashed text is the seconds value followed directly by the secret: curTime 1000 with
        // secret "abc" gives "1000abc".
        String t = curTime + "" + secret;
        // getBytes uses the platform default charset.
        String token = MD5.getMD5(t.getBytes());
        // path is relative to BaseApiUrl(), so it must not start with a slash or a host.
        return URLUtils.BaseApiUrl() + path + "?" + "authKey=" + authKey + "&signTime=" + curTime + "&token=" + token;
    }
}
