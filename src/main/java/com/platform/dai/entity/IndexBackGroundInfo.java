/*
 * Holds screen configuration strings (gold, a step header, two run colours and a step background)
 * plus a list of IndexTabs entries. Gson's SerializedName binds step_head, run_top, run_bottom and
 * step_bg to differently named fields, so runColorTop is filled from the JSON key run_top. gold
 * and tabs carry no annotation and use their own names as keys.
 */
package com.platform.dai.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @Desc : 配置资料实体类
 */
public class IndexBackGroundInfo {

    public String gold;
    @SerializedName("step_head")
    public String stepHead;
    @SerializedName("run_top")
    public String runColorTop;
    @SerializedName("run_bottom")
    public String runColorBottom;
    @SerializedName("step_bg")
    public String stepBg;
    /**
     * Gson leaves this list null when the JSON has no tabs key, so callers need to check it before
     * iterating.
     */
    public ArrayList<IndexTabs> tabs;

    public String getGold() {
        return gold;
    }

    public String getRunColorBottom() {
        return runColorBottom;
    }

    public String getRunColorTop() {
        return runColorTop;
    }

    public String getStepBg() {
        return stepBg;
    }

    public String getStepHead() {
        return stepHead;
    }

    public ArrayList<IndexTabs> getTabs() {
        return tabs;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setRunColorBottom(String runColorBottom) {
        this.runColorBottom = runColorBottom;
    }

    public void setRunColorTop(String runColorTop) {
        this.runColorTop = runColorTop;
    }

    public void setStepBg(String stepBg) {
        this.stepBg = stepBg;
    }

    public void setStepHead(String stepHead) {
        this.stepHead = stepHead;
    }

    public void setTabs(ArrayList<IndexTabs> tabs) {
        this.tabs = tabs;
    }
}
