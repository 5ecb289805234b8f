/*
 * Holds the current stage: a title, the int values reach, jackpot, step and expect, an issue
 * string and a status. StandardInfo keeps one in its present field, and its getStatusStr and
 * getTimeStr turn the current-stage codes 2 to 5 defined there into labels. This class only stores
 * the values and checks none of them.
 */
package com.platform.dai.entity;

/**
 * @Desc : 当前阶段回调实体类
 */
public class PresentInfo {

    public String title;
    public int reach;
    public int jackpot;
    public int step;
    public int expect;
    public String issue;
    public int status;/*状态值*/

    public int getExpect() {
        return expect;
    }

    public String getIssue() {
        return issue;
    }

    public int getJackpot() {
        return jackpot;
    }

    public int getReach() {
        return reach;
    }

    public int getStatus() {
        return status;
    }

    public int getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public void setExpect(int expect) {
        this.expect = expect;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setJackpot(int jackpot) {
        this.jackpot = jackpot;
    }

    public void setReach(int reach) {
        this.reach = reach;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
