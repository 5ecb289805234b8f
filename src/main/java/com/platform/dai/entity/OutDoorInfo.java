/*
 * Stores the record of one outdoor run: distance, start and end both as text and as int
 * timestamps, average speed, pace as text and as an int, calories, time used and a path string.
 * The class implements Serializable, and every field is a primitive or a String, so an instance
 * can go through Java serialization as a whole. No field is derived from another here; aveSpeed,
 * for example, is not computed from outDoorkilometre and the timestamps, so whoever fills the
 * object must keep the values consistent.
 */
package com.platform.dai.entity;

import java.io.Serializable;

/**
 * @Desc : 户外跑步信息保存
 */
public class OutDoorInfo implements Serializable {

    public double outDoorkilometre;//路程
    public String outDoorStartTime;//开始时间
    public String outDoorendTime;//结束时间
    public double aveSpeed;//平均速度
    public String outDoorAddress;//路径
    /**
     * calorie is held as a String, unlike the doubles used for distance and speed.
     */
    public String calorie;//卡路里
    public String outDoorUserTime;//用时
    /**
     * An int holds at most 2147483647, so millisecond timestamps would overflow; only values in
     * that range, such as whole seconds, fit in these two fields.
     */
    public int outDoorStartTimeStamp;//开始时间时间戳
    public int outDoorEndTimeStamp;//结束时间时间戳
    public String averageVelocity;//平均配速
    /**
     * This is an int, unlike the String averageVelocity above; nothing here keeps the two in step.
     */
    public int averageVelocity_seconds;

    public double getAveSpeed() {
        return aveSpeed;
    }

    public String getAverageVelocity() {
        return averageVelocity;
    }

    public int getAverageVelocity_seconds() {
        return averageVelocity_seconds;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getOutDoorAddress() {
        return outDoorAddress;
    }

    public int getOutDoorEndTimeStamp() {
        return outDoorEndTimeStamp;
    }

    public String getOutDoorStartTime() {
        return outDoorStartTime;
    }

    public int getOutDoorStartTimeStamp() {
        return outDoorStartTimeStamp;
    }

    public String getOutDoorUserTime() {
        return outDoorUserTime;
    }

    public String getOutDoorendTime() {
        return outDoorendTime;
    }

    public double getOutDoorkilometre() {
        return outDoorkilometre;
    }

    public void setAveSpeed(double aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    public void setAverageVelocity(String averageVelocity) {
        this.averageVelocity = averageVelocity;
    }

    public void setAverageVelocity_seconds(int averageVelocity_seconds) {
        this.averageVelocity_seconds = averageVelocity_seconds;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setOutDoorAddress(String outDoorAddress) {
        this.outDoorAddress = outDoorAddress;
    }

    public void setOutDoorEndTimeStamp(int outDoorEndTimeStamp) {
        this.outDoorEndTimeStamp = outDoorEndTimeStamp;
    }

    public void setOutDoorStartTime(String outDoorStartTime) {
        this.outDoorStartTime = outDoorStartTime;
    }

    public void setOutDoorStartTimeStamp(int outDoorStartTimeStamp) {
        this.outDoorStartTimeStamp = outDoorStartTimeStamp;
    }

    public void setOutDoorUserTime(String outDoorUserTime) {
        this.outDoorUserTime = outDoorUserTime;
    }

    public void setOutDoorendTime(String outDoorendTime) {
        this.outDoorendTime = outDoorendTime;
    }

    public void setOutDoorkilometre(double outDoorkilometre) {
        this.outDoorkilometre = outDoorkilometre;
    }
}
