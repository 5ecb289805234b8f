/*
 * Plain holder whose public fields are set directly and read through its getters; count is 0 until
 * set.
 */
package com.obvadex.zkad.bean;

/**
 * One ad request to the ad engine: the ad slot and how many ads to fetch for it.
 */
public class ZkAdRequest {
    public String positionId;
    public int count;

    public String getPositionId() {
        return positionId;
    }

    public int getCount() {
        return count;
    }
}
