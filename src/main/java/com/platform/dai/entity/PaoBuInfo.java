/*
 * A data holder of run totals. distance and calorie are doubles, while duration is a whole number
 * of seconds held as a long.
 */
package com.platform.dai.entity;

/**
 * The user's running totals: distance in kilometres, duration in seconds, calories.
 */
public class PaoBuInfo {
    public double distance;
    public long duration;
    public double calorie;

    public double getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public double getCalorie() {
        return calorie;
    }
}
