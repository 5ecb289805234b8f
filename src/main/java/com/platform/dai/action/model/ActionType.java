/*
 * Shared integer constants. One is a request code that ActionRedActivity checks in
 * onActivityResult to refresh its current tab; the other five are draw-state codes.
 */
package com.platform.dai.action.model;

public class ActionType {

    public static final int ACTION_CODE_RESTART = 1212;

    public static final int DRAW_YER = 1;
    public static final int DRAW_PRIZE = 2;
    public static final int DRAW_WAIT_PRIZE = 3;
    public static final int DRAW_TIME = 4;
    public static final int DRAW_NO_START = 5;
}
