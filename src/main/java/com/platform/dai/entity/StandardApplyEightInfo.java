/*
 * Holds a sign-up reply made of a status, a gold amount and a title. The status constants are
 * declared out of numeric order, STATUS_YES 1, STATUS_ERROR 3 and STATUS_NO 2, and setStatus
 * accepts any int.
 */
package com.platform.dai.entity;

public class StandardApplyEightInfo {

    //	报名状态
    public int status;
    //	金币
    public int gold;
    //	标题
    public String title;

    //1：已报名过3：参与失败2：是否未报名过
    public static final int STATUS_YES = 1;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO = 2;

    public int getGold() {
        return gold;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
