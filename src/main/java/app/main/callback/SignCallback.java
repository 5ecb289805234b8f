/*
 * Delivers the sign bean nested inside the index model.
 */
package app.main.callback;

import com.platform.dai.main.model.IndexModel;

public interface SignCallback {
    void onSignLoaded(IndexModel.SignBean sign);
}
