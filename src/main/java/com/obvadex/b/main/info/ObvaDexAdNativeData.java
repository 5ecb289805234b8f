/*
 * A loaded native ad as the app sees it: its texts and image urls, plus calls to bind it and
 * report events. The app reads the texts and images to fill its own layout, then calls bindView
 * with the container and the views that count as clicks. Events then arrive on the
 * NativeAdListener. onADExposed and onADClicked take the view on which the event happened.
 */
package com.obvadex.b.main.info;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * One native (information flow) ad as the ad network hands it over: its texts and images, and
 * the calls that bind it to the app's own views and report exposure and clicks.
 */
public interface ObvaDexAdNativeData {
    String getTitle();

    /**
     * The description text.
     */
    String getDese();

    String getImgUrl();

    /**
     * Several image urls, next to the single url of getImgUrl.
     */
    List<String> getImgList();

    String getIconUrl();

    /**
     * Logo of the ad platform that served this ad.
     */
    String getLogoUrl();

    /**
     * Which ad platform served this ad.
     */
    int getAdFrom();

    /**
     * Binds the ad to container; a click on any of clickViews is a click on the ad. logoParams
     * places the platform logo, null for the default place.
     */
    void bindView(Activity activity, ViewGroup container, FrameLayout.LayoutParams logoParams,
                  List<View> clickViews, NativeAdListener listener);

    void onADExposed(View view);

    void onADClicked(View view);
}
