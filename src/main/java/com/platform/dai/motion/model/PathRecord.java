/*
 * A mutable record built up during a run. points keeps every LatLng in the order addPoint receives
 * them, and getPoints hands out that same list, so changes made through it alter the record.
 */
package com.platform.dai.motion.model;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One outdoor run as it is recorded: start time, the raw location points in order and the latest
 * pace in minutes per kilometre.
 */
public class PathRecord {
    public long startTime;
    public List<LatLng> points = new ArrayList<>();
    public double pace;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void addPoint(LatLng point) {
        points.add(point);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }
}
