/*
 * A data holder whose getters rename the snake_case fields to camelCase and return them unchanged.
 */
package com.platform.dai.entity;

/**
 * One ad slot from ad_config: ad_type 1 to 8 names the slot, ad_id the ad placed in it.
 */
public class AdConfigInfo {
    public int ad_type;
    public String ad_id;

    public int getAdType() {
        return ad_type;
    }

    public String getAdId() {
        return ad_id;
    }
}
