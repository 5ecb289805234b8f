/*
 * Holds a sign-in result as three ints. Gson fills signDay from the JSON key sign_day through
 * @SerializedName, and remain and total match their keys by name.
 */
package com.platform.dai.main.model;

import com.google.gson.annotations.SerializedName;

public class SignInModel {

    public int remain;
    @SerializedName("sign_day")
    public int signDay;     //签到了几天
    public int total;

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
