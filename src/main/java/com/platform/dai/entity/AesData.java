/*
 * Groups nine request values (app version, channel, device id, init_step, os, sign, step, token
 * and uid) as public String fields with matching getters and setters. Every field is a String, so
 * numeric values such as a step count must be turned into text by the caller before they are set.
 * toString prints all nine fields, sign and token included, on one line.
 */
package com.platform.dai.entity;

public class AesData {

    public String app_version;
    public String channel;
    public String device_id;
    public String init_step;
    public String os;
    public String sign;
    public String step;
    public String token;
    public String uid;

    public String getApp_version() {
        return app_version;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getInit_step() {
        return init_step;
    }

    public String getOs() {
        return os;
    }

    public String getSign() {
        return sign;
    }

    public String getStep() {
        return step;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setInit_step(String init_step) {
        this.init_step = init_step;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * The sign is stored as given; this class neither computes it nor checks it against the other
     * fields.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null field prints as the word null, so uid
        // "42" gives uid='42' and an unset token gives token='null'.
        return "AesData{" +
                "app_version='" + app_version + '\'' +
                ", channel='" + channel + '\'' +
                ", device_id='" + device_id + '\'' +
                ", init_step='" + init_step + '\'' +
                ", os='" + os + '\'' +
                ", sign='" + sign + '\'' +
                ", step='" + step + '\'' +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
