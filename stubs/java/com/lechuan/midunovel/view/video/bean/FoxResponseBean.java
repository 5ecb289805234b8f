// Stand-in for the Fox ad SDK (com.lechuan.midunovel), which no registry serves: the ad answer.
package com.lechuan.midunovel.view.video.bean;

public class FoxResponseBean {

    public static class DataBean {
        /** Page the ad opens when clicked. */
        private String activityUrl;

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
