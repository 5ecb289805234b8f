/*
 * Holds the previous stage result: a message, status, issue string, gold amount and popup flag.
 * STATUS_FINISH (1) and STATUS_NO_FINISH (0) have the same values as the matching constants in
 * StandardInfo, so its getStatusStr turns a status of 1 into the finished label.
 */
package com.platform.dai.entity;

/**
 * @Desc : 上阶段回调实体类
 */
public class PreviousInfo {
    public String msg;
    public int status;
    public String issue;
    public int gold;
    public int popup;

    public static final int STATUS_FINISH = 1;
    public static final int STATUS_NO_FINISH = 0;

    public int getGold() {
        return gold;
    }

    public String getIssue() {
        return issue;
    }

    public String getMsg() {
        return msg;
    }

    public int getPopup() {
        return popup;
    }

    public int getStatus() {
        return status;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
