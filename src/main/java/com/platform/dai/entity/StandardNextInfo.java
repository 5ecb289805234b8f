/*
 * Holds the next stage: a title, a jackpot amount, an issue string, a status and an int named
 * join, with public fields and plain accessors. StandardInfo stores one in its next field, and
 * this class checks none of the values it holds.
 */
package com.platform.dai.entity;

/**
 * @Desc : 下一阶段回调实体类
 */
public class StandardNextInfo {
    public String title;
    public int jackpot;
    public String issue;
    public int status;
    public int join;

    public String getIssue() {
        return issue;
    }

    public int getJackpot() {
        return jackpot;
    }

    public int getJoin() {
        return join;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setJackpot(int jackpot) {
        this.jackpot = jackpot;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
