/*
 * Data holder for one ended round. It carries the award, the issue and its display text, start and
 * end times, a state code, a luckbag state and a winning number. Gson's SerializedName maps the
 * snake_case keys end_time, issue_text, luckbag_state, start_time and win_number onto camelCase
 * fields. The unannotated fields award, issue and state keep their own names as keys. Each field
 * also has a plain getter and setter.
 */
package com.platform.dai.action.model;

import com.google.gson.annotations.SerializedName;

public class ActionEndsBean {
    public static final int DRAW_ONE = 1;
    public static final int DRAW_TWO = 2;


    public int award;
    /**
     * Start and end times are stored as the raw strings received, and nothing in this class parses
     * them.
     */
    @SerializedName("end_time")
    public String endTime;
    public String issue;
    @SerializedName("issue_text")
    public String issueText;
    @SerializedName("luckbag_state")
    public int luckbagState;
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

    public int getLuckbagState() {
        return luckbagState;
    }

    public void setLuckbagState(int luckbagState) {
        this.luckbagState = luckbagState;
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
