/*
 * A data holder with public fields and read-only getters.
 */
package com.platform.dai.entity;

/**
 * An achievement to share: its name, text, icon, date and the page that shows it.
 */
public class ActivementShareInfo {
    public String ache_name;
    public String ache_desc;
    public String ache_icon;
    public String ache_date;
    /**
     * Like the other fields, it stays null until something sets it.
     */
    public String url;

    public String getAche_name() {
        return ache_name;
    }

    public String getAche_desc() {
        return ache_desc;
    }

    public String getAche_icon() {
        return ache_icon;
    }

    public String getAche_date() {
        return ache_date;
    }

    public String getUrl() {
        return url;
    }
}
