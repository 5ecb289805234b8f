/*
 * Each call starts a new template ad request for the given position id, with the container as its
 * target view. The listener acts only when the ad is closed.
 */
package app.core.module.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.core.main.ObvaDexAdNative;

/**
 * Shows a template ad inside a container of the page. The ad network draws the ad into the
 * container; a failed load leaves the container as it was.
 */
public class ChallengeViewHelper {

    public static void show(Activity activity, String positionId, final ViewGroup container) {
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .setView(container)
                .build();
        // Load, exposure and failure events are ignored, so the container keeps whatever it held
        // before.
        ObvaDexAdManagerHolder.get().createObvaDexAdNative().onCreatTemplateAd(activity, obvaDexAD,
                new ObvaDexAdNative.ObvaDexTemplateListener() {
                    @Override
                    public void onLoadSuccess() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClosed() {
                        // Closing the ad takes it off the page.
                        container.removeAllViews();
                    }

                    @Override
                    public void onLoadFail(String msg) {
                    }
                });
    }
}
