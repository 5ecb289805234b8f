/*
 * A plain data holder with public fields; the getters only read them back.
 */
package com.platform.dai.action.model;

/**
 * A winner of an action: avatar, name and the winning ticket.
 */
public class ActionWinUserBean {
    public String avatar;
    public String name;
    public String serialNum;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSerialNum() {
        return serialNum;
    }
}
