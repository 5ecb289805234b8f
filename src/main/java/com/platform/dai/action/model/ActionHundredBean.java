/*
 * Data holder for one running round. It holds an award, an issue and its display text, start and
 * end times, the remaining time, a state code and a winning number. Through SerializedName, Gson
 * reads the snake_case keys end_time, issue_text, remain_time, start_time and win_number into
 * camelCase fields. The other fields use their own names as keys.
 */
package com.platform.dai.action.model;

import com.google.gson.annotations.SerializedName;

public class ActionHundredBean {
    public int award;
    @SerializedName("end_time")
    public String endTime;
    public String issue;
    @SerializedName("issue_text")
    public String issueText;
    /**
     * Kept as a string exactly as received, not as a number or duration.
     */
    @SerializedName("remain_time")
    public String remainTime;
    @SerializedName("start_time")
    public String startTime;
    public int state;
    @SerializedName("win_number")
    public int winNumber;

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getIssueText() {
        return issueText;
    }

    public void setIssueText(String issueText) {
        this.issueText = issueText;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWinNumber() {
        return winNumber;
    }

    public void setWinNumber(int winNumber) {
        this.winNumber = winNumber;
    }
}
