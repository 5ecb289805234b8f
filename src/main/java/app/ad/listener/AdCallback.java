package app.ad.listener;

import com.platform.dai.entity.AdRandInfo;

/**
 * Listener for a random-ad lookup (CountdownController): onRequestStart and onRequestEnd around
 * the request, onAdRand with the result, and onCountdownEnd when the close countdown has run out.
 */
public interface AdCallback {

    void onAdRand(AdRandInfo adInfo);

    void onCountdownEnd();

    void onRequestStart();

    void onRequestEnd();
    
}
