/*
 * Plain holder pairing an int count with a list of strings, reachable both as public fields and
 * through getters and setters.
 */
package com.platform.dai.entity;

import java.util.ArrayList;

public class AcheIconInfo {

    public int num;
    public ArrayList<String> pic;

    public int getNum() {
        return num;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPic(ArrayList<String> pic) {
        this.pic = pic;
    }
}
