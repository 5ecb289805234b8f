/*
 * Holds one entry of run data: a date string, the int counts step and goal, the floats kilom and
 * calorie, the strings mint and hour, and an int perc. Every value is stored exactly as set. perc
 * is not computed from step and goal here, so a caller setting step 5000 and goal 10000 must also
 * set perc itself.
 */
package com.platform.dai.entity;

public class RunList {
    public String date;

    public int step;
    public int goal;
    public float kilom;
    public float calorie;
    public String mint;
    public String hour;
    public int perc;

    public float getCalorie() {
        return calorie;
    }

    public String getDate() {
        return date;
    }

    public int getGoal() {
        return goal;
    }

    public String getHour() {
        return hour;
    }

    public float getKilom() {
        return kilom;
    }

    public String getMint() {
        return mint;
    }

    public int getPerc() {
        return perc;
    }

    public int getStep() {
        return step;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setKilom(float kilom) {
        this.kilom = kilom;
    }

    public void setMint(String mint) {
        this.mint = mint;
    }

    public void setPerc(int perc) {
        this.perc = perc;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
