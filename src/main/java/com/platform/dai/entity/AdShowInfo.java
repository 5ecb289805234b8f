/*
 * Carries ad display settings: an enable status, an int named daemon, three gold-related ints and
 * a video interval, all as public fields with plain accessors. Gson's SerializedName binds the
 * snake_case JSON keys to the camelCase fields, so the key luck_gold fills luckGold. status and
 * daemon have no annotation and keep their own names as keys. IS_GONE (0) and IS_SHOW (1) give
 * names to the two flag values.
 */
package com.platform.dai.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Desc : 广告配置，是否显示
 */
public class AdShowInfo {
    //是否启用
    public int status;
    public int daemon;
    //幸运大转盘
    @SerializedName("luck_gold")
    public int luckGold;
    //体育竞猜
    @SerializedName("sport_gold")
    public int sportGold;
    //游戏中奖后倍数金币
    @SerializedName("stage_gold")
    public int stageGold;
    //视频广告间隔时间
    @SerializedName("video_interval")
    public int videoInterval;

    //界面不展示
    public static final int IS_GONE = 0;
    //界面展示
    public static final int IS_SHOW = 1;


    public int getDaemon() {
        return daemon;
    }

    public int getLuckGold() {
        return luckGold;
    }

    public int getSportGold() {
        return sportGold;
    }

    public int getStageGold() {
        return stageGold;
    }

    public int getStatus() {
        return status;
    }

    public int getVideoInterval() {
        return videoInterval;
    }

    public void setDaemon(int daemon) {
        this.daemon = daemon;
    }

    public void setLuckGold(int luckGold) {
        this.luckGold = luckGold;
    }

    public void setSportGold(int sportGold) {
        this.sportGold = sportGold;
    }

    public void setStageGold(int stageGold) {
        this.stageGold = stageGold;
    }

    /**
     * The setter takes any int; a status of 2 is kept as 2 even though only 0 and 1 have names
     * here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A zero or negative interval is stored as is, because no range check is made.
     */
    public void setVideoInterval(int videoInterval) {
        this.videoInterval = videoInterval;
    }
}
