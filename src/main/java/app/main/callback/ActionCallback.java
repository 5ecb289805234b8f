/*
 * Receives an error signal, a loaded action model, or an integer count.
 */
package app.main.callback;

import com.platform.dai.main.model.ActionOneModel;

public interface ActionCallback {
    void onError();

    void onActionModel(ActionOneModel model);

    void onActionCount(int counts);
}
