/*
 * Callback a result screen implements to show a loaded result, offer a retry, or finish.
 */
package action.callback;

import com.platform.dai.action.model.ActionResultModel;

public interface ActionResultCallback {
    void showResult(ActionResultModel result);
    void onRetry();
    void onFinish();
}
