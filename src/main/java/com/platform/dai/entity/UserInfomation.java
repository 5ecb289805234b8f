/*
 * A profile data holder. mobile and wechat are strings tested against "1", so compare them with
 * equals, not as numbers.
 */
package com.platform.dai.entity;

/**
 * The profile from user/info. mobile and wechat are "1" when bound.
 */
public class UserInfomation {
    public String name;
    public String head_img;
    public String inv_code;
    public String mobile;
    public String wechat;

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getInv_code() {
        return inv_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechat() {
        return wechat;
    }
}
