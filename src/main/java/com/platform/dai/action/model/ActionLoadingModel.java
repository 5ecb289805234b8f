/*
 * Wraps a list of ActionHundredBean rounds in the field hundreds, read and written through a plain
 * getter and setter.
 */
package com.platform.dai.action.model;

import java.util.ArrayList;

public class ActionLoadingModel {


    public ArrayList<ActionHundredBean> hundreds;

    public ArrayList<ActionHundredBean> getHundreds() {
        return hundreds;
    }

    public void setHundreds(ArrayList<ActionHundredBean> hundreds) {
        this.hundreds = hundreds;
    }
}
