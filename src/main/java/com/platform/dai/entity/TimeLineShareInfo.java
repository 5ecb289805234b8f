/*
 * A data holder that pairs a list of achievement entries with one share page address. The getter
 * returns the list as held, not a copy.
 */
package com.platform.dai.entity;

import java.util.List;

/**
 * The achievements reached so far, and the page that shares them.
 */
public class TimeLineShareInfo {
    public List<AcheBean> ache;
    public String url;

    public List<AcheBean> getAche() {
        return ache;
    }

    public String getUrl() {
        return url;
    }

    /**
     * One entry of the list: an icon and a title only.
     */
    public static class AcheBean {
        public String ache_icon;
        public String ache_title;

        public String getAche_icon() {
            return ache_icon;
        }

        public String getAche_title() {
            return ache_title;
        }
    }
}
