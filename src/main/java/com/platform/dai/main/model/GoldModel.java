/*
 * Describes one gold reward: user, theme and sub ids, amount num, name and description, request
 * id, received marker, task type and display order. Being Serializable lets AdVideoActivity
 * receive it as the "mGoldModel" intent extra and hand it to showRewardAd, and it lets
 * IndexModel.StepBean hold it for its step, stage and lucky slots.
 */
package com.platform.dai.main.model;

import java.io.Serializable;

public class GoldModel implements Serializable {
    /**
     * These are the same values, 1 to 3, as ActionModel's ORDER constants; order stays 0 when it
     * is unset.
     */
    public static final int ORDER_ONE = 1;
    public static final int ORDER_TWO = 2;
    public static final int ORDER_THREE = 3;
    public String uid;//用户id
    public int theme_id;
    public int num;
    public String name;
    public int sub_id;
    public String desc;
    /**
     * req_id is a String while the other ids are ints, and received is an int flag whose values
     * are not limited here.
     */
    public String req_id;
    public int received;
    public int act_type;
    public int order;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSub_id() {
        return sub_id;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Strings are wrapped in single quotes and ints are printed bare, so an unset name prints as
     * name='null', for example GoldModel{uid='null', theme_id=0, ...}.
     */
    @Override
    public String toString() {
        return "GoldModel{" +
                "uid='" + uid + '\'' +
                ", theme_id=" + theme_id +
                ", num=" + num +
                ", name='" + name + '\'' +
                ", sub_id=" + sub_id +
                ", desc='" + desc + '\'' +
                ", req_id='" + req_id + '\'' +
                ", received=" + received +
                ", act_type=" + act_type +
                ", order=" + order +
                '}';
    }
}
