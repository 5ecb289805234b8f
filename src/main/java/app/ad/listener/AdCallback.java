package app.ad.listener;

import com.platform.dai.entity.AdRandInfo;

/**
 * Listener for a random-ad lookup: onAdRand with the result, onFail otherwise.
 */
public interface AdCallback {

    void onAdRand(AdRandInfo adInfo);

    void onFail();
    
}
