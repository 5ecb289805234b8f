/*
 * Holds three int constants, numbered 1 to 3, that name draw type codes.
 */
package com.platform.dai.user.model;

public class DrawType {
    public static final int NEWS_TYPE = 1;
    public static final int FU_LI_TYPE = 2;
    public static final int SIGN_IN_TYPE = 3;

}
