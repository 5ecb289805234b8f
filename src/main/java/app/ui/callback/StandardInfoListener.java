/*
 * Callback that receives a StandardInfo so it can be displayed.
 */
package app.ui.callback;

import com.platform.dai.entity.StandardInfo;

public interface StandardInfoListener {
    void showInfo(StandardInfo info);
}
