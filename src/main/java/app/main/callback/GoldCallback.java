/*
 * Reports a loaded gold model, an error, or a finish signal.
 */
package app.main.callback;

import com.platform.dai.main.model.GoldModel;

public interface GoldCallback {
    void onError();

    void onFinish();

    void onGoldLoaded(GoldModel gold);
}
