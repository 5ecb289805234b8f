/*
 * Holds a single int flag, hide, whose two named values are SHOW (0) and HIDE (1).
 */
package com.platform.dai.entity;

/**
 * @Desc : 首页每日任务是是否隐藏
 */
public class IndexDayTaskInfo {

    public int hide;

    // 0:显示，1：隐藏
    public final static int SHOW = 0;
    public final static int HIDE = 1;

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }
}
