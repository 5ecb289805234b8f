/*
 * A completion signal plus earned, expired and spent notifications, each passing the same info
 * type.
 */
package app.main.callback;

import com.platform.dai.entity.ZhuanZhuanGlodInfo;

public interface GoldTaskCallback {

    void onComplete();

    void onGoldEarned(ZhuanZhuanGlodInfo info);

    void onGoldExpired(ZhuanZhuanGlodInfo info);

    void onGoldSpent(ZhuanZhuanGlodInfo info);
}
