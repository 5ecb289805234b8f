package app.ad.listener;

import com.platform.dai.entity.AdRandInfo;

/**
 * Listener for a random-ad lookup (CountdownController): onRequestStart and onRequestEnd around
 * the request, onAdRand with the result, and onFail when the close countdown has run out.
 */
public interface AdCallback {

    void onAdRand(AdRandInfo adInfo);

    void onFail();

    void onRequestStart();

    void onRequestEnd();
    
}
