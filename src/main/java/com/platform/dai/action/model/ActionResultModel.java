/*
 * Result data for one issue. It holds participant avatars, bonus entries and their count, a date,
 * the issue and its display text, the luckbag and round state codes, the participant count and a
 * list of winners. SerializedName maps bonus_num, issue_text, luckbag_state and partic_num.
 * ActionPrizeActivity reads date, issueText and state, and passes the whole model to
 * PrizeBottomView.
 */
package com.platform.dai.action.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActionResultModel {

    /**
     * The list fields stay null unless set, so readers must expect null as well as an empty list.
     */
    public ArrayList<String> avatars;
    public ArrayList<BonusBean> bonus;
    @SerializedName("bonus_num")
    public int bonusNum;
    /**
     * ActionPrizeActivity.showResult calls trim on this value, so it has to be non-null before a
     * model is shown.
     */
    public String date;
    public String issue;
    @SerializedName("issue_text")
    public String issueText;
    @SerializedName("luckbag_state")
    public int luckbagState;
    @SerializedName("partic_num")
    public int particNum;
    /**
     * ActionPrizeActivity maps 1 to the sign-up button, 2 to the raise-chance button and 3 to the
     * disabled waiting button; other values leave the button as it was. onFinish sets this to 2
     * locally after a sign-up.
     */
    public int state;
    public ArrayList<ActionWinUserBean> winners;

    public ArrayList<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(ArrayList<String> avatars) {
        this.avatars = avatars;
    }

    public ArrayList<BonusBean> getBonus() {
        return bonus;
    }

    public void setBonus(ArrayList<BonusBean> bonus) {
        this.bonus = bonus;
    }

    public int getBonusNum() {
        return bonusNum;
    }

    public void setBonusNum(int bonusNum) {
        this.bonusNum = bonusNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getParticNum() {
        return particNum;
    }

    public void setParticNum(int particNum) {
        this.particNum = particNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ArrayList<ActionWinUserBean> getWinners() {
        return winners;
    }

    public void setWinners(ArrayList<ActionWinUserBean> winners) {
        this.winners = winners;
    }
}
