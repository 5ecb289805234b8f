/*
 * Carries a reward summary: award text, total and received counts, and a heart list of ActionBean
 * entries, each with a plain getter and setter.
 */
package com.platform.dai.main.model;

import java.util.ArrayList;

public class ActionOneModel {

    public String award;
    /**
     * total and received are independent ints, and nothing here keeps received at or below total;
     * heart stays null until it is set.
     */
    public int total;
    public int received;
    public ArrayList<ActionBean> heart;

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public ArrayList<ActionBean> getHeart() {
        return heart;
    }

    public void setHeart(ArrayList<ActionBean> heart) {
        this.heart = heart;
    }
}
