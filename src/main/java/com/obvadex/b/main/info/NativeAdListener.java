/*
 * Callbacks of a bound native ad: shown, clicked, or failed with a message.
 */
package com.obvadex.b.main.info;

/**
 * Events of a native ad bound with ObvaDexAdNativeData.bindView.
 */
public interface NativeAdListener {
    void onADExposed();

    void onADClicked();

    void onADError(String error);
}
