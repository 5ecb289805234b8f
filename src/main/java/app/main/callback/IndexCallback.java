/*
 * Listener for index loading: start, finish, cancel and error signals, the loaded model,
 * background and day-task data, a gold task with its code, and a step-refresh request.
 */
package app.main.callback;

import com.platform.dai.entity.IndexBackGroundInfo;
import com.platform.dai.entity.IndexDayTaskInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.model.IndexModel;

public interface IndexCallback {
    void onBackground(IndexBackGroundInfo info);

    void onCancel();

    void onDayTask(IndexDayTaskInfo info);

    void onError();

    void onGoldTask(int code, ZhuanZhuanGlodInfo info);

    void onIndexLoaded(IndexModel model);

    void onLoadFinish();

    void onLoadStart();

    void onRefreshSteps();
}
