/*
 * A data holder for the signed-in user. It is Serializable so it can be put in an Intent or Bundle
 * or written out. The nested PlayAd and the GoldModel it holds must also be serializable for that
 * to succeed.
 */
package com.platform.dai.entity;

import com.platform.dai.main.model.GoldModel;

import java.io.Serializable;

/**
 * The signed-in user as login and user info return it. status 4 means not logged in; wechat and
 * mobile are empty until bound.
 */
public class UserInfo implements Serializable {
    public String uid;
    public String token;
    public int status;
    public String name;
    /**
     * head_img is kept as text, as the server sends it.
     */
    public String head_img;
    public String inv_code;
    public String mobile;
    public String wechat;
    /**
     * Stays null unless filled, so check it before reading play or gold.
     */
    public PlayAd play_ad;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getInv_code() {
        return inv_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public PlayAd getPlay_ad() {
        return play_ad;
    }

    /**
     * The reward that a played ad brings; play 1 means an ad is to be played.
     */
    public static class PlayAd implements Serializable {
        public int play;
        public GoldModel gold;

        public int getPlay() {
            return play;
        }

        public GoldModel getGold() {
            return gold;
        }
    }
}
