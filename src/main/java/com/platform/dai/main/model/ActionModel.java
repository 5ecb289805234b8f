/*
 * Holds one activity entry of the kind IndexModel lists under right, hot, act and gold: id and
 * type, picture address, name, reward type and amount, redirect, login flag, os and app_version
 * text, last_time and display order. Each field is public and also has a plain getter and setter
 * that neither checks nor converts values. It is Serializable, so an IndexModel holding these
 * lists can be serialized as a whole.
 */
package com.platform.dai.main.model;

import java.io.Serializable;

public class ActionModel implements Serializable {
    public int id;
    public int act_type;
    public String pic_url;
    public String name;
    public String gold_type;
    /**
     * gold and gold_type are text, unlike the int gold in IndexModel.StepBean, so a numeric amount
     * has to be parsed before any arithmetic.
     */
    public String gold;
    public String redirect;
    public String is_need_login;
    public String os;
    public String app_version;
    public String last_time;
    /**
     * These flags are Strings to fit is_need_login, which starts null and so matches neither until
     * it is set.
     */
    public static final String LOGIN_YES = "1";
    public static final String LOGIN_NO = "0";
    /**
     * order defaults to 0 when it is never set, and none of ORDER_ONE to ORDER_THREE (1 to 3)
     * matches that value.
     */
    public int order;
    public static final int ORDER_ONE = 1;
    public static final int ORDER_TWO = 2;
    public static final int ORDER_THREE = 3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGold_type() {
        return gold_type;
    }

    public void setGold_type(String gold_type) {
        this.gold_type = gold_type;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getIs_need_login() {
        return is_need_login;
    }

    public void setIs_need_login(String is_need_login) {
        this.is_need_login = is_need_login;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
