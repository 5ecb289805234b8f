/*
 * Takes one of three share payload types, each through its own method, plus a signal once sharing
 * is done.
 */
package app.main.callback;

import com.platform.dai.entity.ActivementShareInfo;
import com.platform.dai.entity.TimeLineShareInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

public interface ShareCallback {
    void onShareDone();

    void shareActivement(ActivementShareInfo info);

    void shareGold(ZhuanZhuanGlodInfo info);

    void shareTimeLine(TimeLineShareInfo info);
}
