/*
 * Holds one analytics event record (app, device, network, location and user attributes plus a
 * free-form params map) and renders it as a JSON object string through toString. Callers fill it
 * through the setters or the public fields directly, and the getters read those same fields back.
 * toString is the serialization path: it writes each string field inside quotes, writes
 * register_days and age as bare numbers, and delegates the nested "params" object to
 * getParamsToJson. A string field that was never set appears as the text null inside quotes.
 */
package com.obvadex.donewssdk.entity;

import android.text.TextUtils;

import com.obvadex.donewssdk.utils.Contants;

import java.io.Serializable;
import java.util.Map;

/**
 * Implements Serializable, so every field is part of the serialized form, including the params
 * map; serializing succeeds only if the map and its values are themselves serializable.
 */
public class ActionBean implements Serializable {

    public String appkey;
    public String event;
    public String os_ver;
    public String sdk_ver;
    public String app_ver;
    public String display;
    public String pkg;
    public String ext_dev;
    public String lat;
    public String lng;
    public String nettype;
    public String network;
    public String platform;
    public String timestamp;
    public String suuid;
    public String account;
    public String token;
    /**
     * register_days and age are ints, so they default to 0 when never set and are emitted unquoted
     * in toString, unlike every other scalar field.
     */
    public int register_days;
    public String gender;
    public int age;
    public String lang;
    public String ip;
    public String channel;
    public String device_id;
    public String device_type;
    public String mac;
    public String android_id;
    public String oaid;
    public String user_id;
    public String power;

    /**
     * Extra event attributes that toString places inside the nested "params" object via
     * getParamsToJson; null is allowed and produces an empty object.
     */
    public Map<String, Object> params;

    public String getAccount() {
        return account;
    }

    public int getAge() {
        return age;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDisplay() {
        return display;
    }

    public String getEvent() {
        return event;
    }

    public String getExt_dev() {
        return ext_dev;
    }

    public String getGender() {
        return gender;
    }

    public String getIp() {
        return ip;
    }

    public String getLang() {
        return lang;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMac() {
        return mac;
    }

    public String getNettype() {
        return nettype;
    }

    public String getNetwork() {
        return network;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Builds only the body of a JSON object, without braces, because toString supplies them. Each
     * entry becomes "key":"value", or "key":value when the key contains "dmn". Entry order follows
     * the map's own iteration order. Example: a map iterating as {a=1, dmn_x=2} gives
     * "a":"1","dmn_x":2. A null or empty map gives "", which toString turns into "params":{}.
     */
    public String getParamsToJson() {
        if (params == null) {
            return "";
        }
        String strParams = "";

        for (String key : params.keySet()) {
            // Values for "dmn" keys are written with no quotes, so the caller must supply a value
            // whose toString is already valid JSON, such as a number, a boolean or a prebuilt
            // object.
            if (key.contains("dmn")) {
                strParams += "\"" + key + "\":" + params.get(key) + ",";
            } else {
                strParams += "\"" + key + "\":\"" + params.get(key) + "\",";
            }
        }
        // Every appended entry ends with a comma, so the last character is cut off. The emptiness
        // check keeps substring from being called with index -1 when the map had no keys.
        if (!TextUtils.isEmpty(strParams)) {
            strParams = strParams.substring(0, strParams.length() - 1);
        }
        return strParams;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPower() {
        return power;
    }

    public int getRegister_days() {
        return register_days;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public String getSuuid() {
        return suuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExt_dev(String ext_dev) {
        this.ext_dev = ext_dev;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRegister_days(int register_days) {
        this.register_days = register_days;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Field order in the output is fixed by this concatenation. The "token" entry is read from
        // Contants.INSTANCE.token, not from this object's token field, so setToken has no effect
        // on the emitted JSON. Example: age 0 and register_days 3 come out as "age":0 and
        // "register_days":3.
        return "{" +
                "\"os_ver\":\"" + os_ver + "\", " +
                "\"device_id\":\"" + device_id + "\", " +
                "\"lng\":\"" + lng + "\", " +
                "\"suuid\":\"" + suuid + "\", " +
                "\"display\":\"" + display + "\", " +
                "\"channel\":\"" + channel + "\", " +
                "\"device_type\":\"" + device_type + "\", " +
                "\"params\":{" + getParamsToJson() + "}, " +
                "\"mac\":\"" + mac + "\", " +
                "\"platform\":\"" + platform + "\", " +
                "\"network\":\"" + network + "\", " +
                "\"token\":\"" + Contants.INSTANCE.token + "\", " +
                "\"register_days\":" + register_days + ", " +
                "\"user_id\":\"" + user_id + "\", " +
                "\"app_ver\":\"" + app_ver + "\", " +
                "\"nettype\":\"" + nettype + "\", " +
                "\"appkey\":\"" + appkey + "\", " +
                "\"power\":\"" + power + "\", " +
                "\"lang\":\"" + lang + "\", " +
                "\"event\":\"" + event + "\", " +
                "\"lat\":\"" + lat + "\", " +
                "\"account\":\"" + account + "\", " +
                "\"timestamp\":\"" + timestamp + "\", " +
                "\"gender\":\"" + gender + "\", " +
                "\"age\":" + age + ", " +
                "\"ip\":\"" + ip + "\", " +
                "\"android_id\":\"" + android_id + "\", " +
                "\"oaid\":\"" + oaid + "\", " +
                "\"ext_dev\":\"" + ext_dev + "\", " +
                "\"sdk_ver\":\"" + sdk_ver + "\", " +
                "\"pkg\":\"" + pkg + "\"" +
                "}";

    }
}
