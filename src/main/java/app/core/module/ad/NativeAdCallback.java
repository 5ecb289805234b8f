/*
 * AdLoader calls onAdLoaded with the SDK's list as it arrives, or onError on failure.
 */
package app.core.module.ad;

import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

/**
 * Result of AdLoader.loadNative.
 */
public interface NativeAdCallback {

    void onAdLoaded(List<ObvaDexAdNativeData> adDatas);

    void onError();
}
