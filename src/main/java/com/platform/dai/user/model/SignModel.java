/*
 * A data holder. time is a whole hour of the day with no minutes kept, so a reminder can only fall
 * on the hour.
 */
package com.platform.dai.user.model;

/**
 * A sign reminder: the hour of day it rings, its title and text.
 */
public class SignModel {
    public int time;
    public String title;
    public String desc;

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
