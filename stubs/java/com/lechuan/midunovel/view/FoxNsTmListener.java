// Stand-in for the Fox ad SDK (com.lechuan.midunovel), which no registry serves: the ad listener.
package com.lechuan.midunovel.view;

public interface FoxNsTmListener {
    void onReceiveAd(String response);

    void onFailedToReceiveAd();

    void onAdActivityClose(String activityTitle);
}
