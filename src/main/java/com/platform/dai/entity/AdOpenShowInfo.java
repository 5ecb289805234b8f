/*
 * Holds a callback string and an int status, with SHOW_NO_AD (0) and SHOW_AD (1) naming the two
 * expected status values.
 */
package com.platform.dai.entity;

/**
 * @Desc :  app打开广告显示是否判断
 */
public class AdOpenShowInfo {

    public String callback;
    //0不显示，1显示
    public int status;

    //界面不展示
    public static final int SHOW_NO_AD = 0;
    //界面展示
    public static final int SHOW_AD = 1;

    public String getCallback() {
        return callback;
    }

    public int getStatus() {
        return status;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * Any int is stored unchanged; nothing here limits status to the two constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
