/*
 * One entry in ActionResultModel's bonus list. It holds a serial number read from the key
 * serial_num and a source string, each with a plain getter and setter.
 */
package com.platform.dai.action.model;

import com.google.gson.annotations.SerializedName;

public class BonusBean {
    @SerializedName("serial_num")
    public int serialNum;
    public String source;

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
