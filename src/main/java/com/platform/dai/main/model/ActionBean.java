/*
 * A data holder for an action task. state is the only field with a setter, so a list can update it
 * in place while the other fields stay as received.
 */
package com.platform.dai.main.model;

/**
 * One action task: its gold reward and state.
 */
public class ActionBean {
    public int id;
    public String title;
    public String desc;
    public int gold;
    public int state;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getGold() {
        return gold;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
