/*
 * Builds the JSON payload for signed requests and encrypts it. commonParams supplies identity and
 * device fields plus a time-based sign. buildJsonParams merges them with a form-encoded body, and
 * buildUrlJson merges them with a URL's query values. encryptPayload turns the JSON into an
 * RSA-wrapped AES key and AES ciphertext. Both builders return an empty string on failure, which
 * makes the interceptors leave the request unsigned.
 */
package app.sign;

import android.text.TextUtils;

import com.galnelor.run.base.MyApplication;

import app.crypto.AesUtil;
import app.crypto.RsaUtil;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DeviceUtils;
import app.util.PreferenceCache;
import app.util.SignEncoder;
import app.util.StringUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtil {

    /**
     * Returns a new map on each call; values may be null or empty, and the JSON builders turn
     * those into empty strings.
     */
    public static Map<String, String> commonParams() {
        //用作签名的时间戳
        long now = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferenceCache.getInstance().getUserToken());
        params.put("uid", PreferenceCache.getInstance().getUserUid());
        params.put("device_id", AppUtils.getDeviceId(MyApplication.getInstance()));
        String sign = null;
        // The source is infinities, then the device id, then the uid (or the device id again when
        // uid is empty), then the time in milliseconds; for device id d1, no uid and time 1000 it
        // is infinitiesd1d11000.
        String signSrc = String.format("infinities%s%s%s", AppUtils.getDeviceId(MyApplication.getInstance()), !TextUtils.isEmpty(PreferenceCache.getInstance().getUserUid()) ? PreferenceCache.getInstance().getUserUid() : AppUtils.getDeviceId(MyApplication.getInstance()), now);

        try {
            // The MD5 text is signed; if this throws, sign stays null and the JSON gets an empty
            // string for it.
            sign = SignEncoder.signBytes(StringUtil.md5(signSrc).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        params.put("os", "android");
        params.put("app_version", AppUtils.getVersionName(MyApplication.getInstance()));
        params.put("channel", DeviceInfo.getInstance().getChannel());
        params.put("versionCode", String.format("%s", DeviceInfo.getInstance().getVersionCode(MyApplication.getInstance())));
        params.put("sm_deviceId", DeviceUtils.getDeviceId());
        return params;
    }

    /**
     * Starts from the common parameters and then adds each key=value pair of param, so a body key
     * such as token overwrites the common value of the same name. A body with neither & nor = adds
     * nothing.
     */
    public static String buildJsonParams(String param) {
        String result = "";
        try {
            JSONObject paramsJson = new JSONObject();
            for (Map.Entry<String, String> entry : commonParams().entrySet()) {
                paramsJson.put(entry.getKey(), (!TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : ""));
            }

            if (param != null && (param.contains("&") || param.contains("="))) {
                if (param.contains("&") || !param.contains("=")) {
                    //参数列表，为token=XXX&device_id=XXX
                    String[] paramArray = param.split("&");
                    for (String pair : paramArray) {
                        // Values are URL-decoded only when the pair splits into exactly two parts:
                        // a=1 gives 1, a gives an empty value, and a=b=c also gives an empty
                        // value. Keys are used as they are.
                        String[] paramPair = pair.split("=");
                        String value = (paramPair.length == 2) ? URLDecoder.decode(paramPair[1], "UTF-8") : "";
                        paramsJson.put(paramPair[0], value);
                    }
                } else {
                    String[] paramPair = param.split("=");
                    String value = (paramPair.length == 2) ? URLDecoder.decode(paramPair[1], "UTF-8") : "";
                    paramsJson.put(paramPair[0], value);
                }

            }
            result = paramsJson.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            // result is set only after a full build, so any failure returns an empty string.
            return result;
        }
        return result;
    }


    /**
     * A new AES key is made on each call. Index 0 holds that key RSA-encrypted as Base64, and
     * index 1 holds the AES-encrypted payload as Base64. A step that throws leaves its entry
     * empty, and the array always has two entries.
     */
    public static String[] encryptPayload(String payload) {
        String aesStr = "";
        String dataBase64 = "";
        try {
            String aesKey = AesUtil.generateAesKey();
            //使用RSA公钥加密AESKey
            aesStr = RsaUtil.rsaEncryptToBase64(aesKey);

            //使用AESKey，对数据进行AES加密
            dataBase64 = AesUtil.encryptAes(payload, aesKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] signResult = new String[2];
        signResult[0] = aesStr;
        signResult[1] = dataBase64;
        return signResult;
    }

    /**
     * Works like buildJsonParams but takes the values from the URL query; returns an empty string
     * for a null URL or when building the JSON fails.
     */
    public static String buildUrlJson(HttpUrl httpUrl, Set<String> urlKeys) {
        String result = "";
        if (httpUrl == null) {
            return result;
        }
        try {
            JSONObject paramsJson = new JSONObject();
            for (Map.Entry<String, String> entry : commonParams().entrySet()) {
                paramsJson.put(entry.getKey(), (!TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : ""));
            }
            if (urlKeys != null) {
                for (String key : urlKeys) {
                    // Only the first value of a repeated key is used; a missing or empty value
                    // becomes an empty string.
                    String value = httpUrl.queryParameter(key);
                    paramsJson.put(key, (TextUtils.isEmpty(value) ? "" : value));
                }
            }
            result = paramsJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
