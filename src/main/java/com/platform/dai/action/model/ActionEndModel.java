/*
 * Wraps a list of ActionEndsBean entries in the field ends, read and written through a plain
 * getter and setter.
 */
package com.platform.dai.action.model;

import java.util.ArrayList;

public class ActionEndModel {

    public ArrayList<ActionEndsBean> ends;

    public ArrayList<ActionEndsBean> getEnds() {
        return ends;
    }

    public void setEnds(ArrayList<ActionEndsBean> ends) {
        this.ends = ends;
    }
}
