/*
 * Builds an ad request for one position id and hands it to the ad SDK's native loader. The SDK's
 * success and failure events are forwarded to the NativeAdCallback without filtering.
 */
package app.core.module.ad;

import android.app.Activity;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.core.main.ObvaDexAdNative;

import java.util.List;

/**
 * Loads native (information flow) ads; the caller draws them in its own views.
 */
public class AdLoader {

    public static void loadNative(Activity activity, String positionId, final NativeAdCallback callback) {
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .build();
        // A new native loader is taken from the SDK holder on each call. The error message is
        // dropped, so the callback learns only that loading failed.
        ObvaDexAdManagerHolder.get().createObvaDexAdNative().onCreateAdInformation(activity, obvaDexAD,
                new ObvaDexAdNative.ObvaDexNativesListener() {
                    @Override
                    public void onLoadSuccess(List<ObvaDexAdNativeData> adDatas) {
                        callback.onAdLoaded(adDatas);
                    }

                    @Override
                    public void onLoadFail(String msg) {
                        callback.onError();
                    }
                });
    }
}
