/*
 * A Serializable data holder for one reward result, so it can be passed between screens. Every
 * field is read through a getter, and only gold and money can be changed afterwards.
 */
package com.platform.dai.entity;

import java.io.Serializable;

/**
 * The result of a gold reward: gold won, the balance after it and its money value, the days
 * signed, the multiple a video brings and issign (nonzero when the sign-in had already been made
 * today: the app then shows no reward screen).
 */
public class ZhuanZhuanGlodInfo implements Serializable {
    public int gold;
    public int current_gold;
    public float money;
    public int sign_day;
    public int mulriple;
    public int issign;

    public int getGold() {
        return gold;
    }

    /**
     * Replaces gold alone; current_gold and money are not recomputed from it.
     */
    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getCurrent_gold() {
        return current_gold;
    }

    public float getMoney() {
        return money;
    }

    /**
     * Likewise replaces money without touching the gold figures.
     */
    public void setMoney(float money) {
        this.money = money;
    }

    public int getSign_day() {
        return sign_day;
    }

    public int getMulriple() {
        return mulriple;
    }

    public int getIssign() {
        return issign;
    }
}
