/*
 * Rejects button clicks that arrive within 500 ms of the last accepted click, and shows a short
 * toast when it does.
 */
package app.util;

import app.invite.ToastHelper;

/**
 * @desc: 防止连续点击按钮
 */
public class ClickGuard {
    public static long lastClickTime;

    public synchronized static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 500) {
            ToastHelper toast = ToastHelper.create();
            toast.setShortText("点击太快啦！");
            toast.show();
            return true;
        }
        // Only accepted clicks update the stored time, so with one accepted at 0 ms, a tap at 300
        // ms is rejected and a tap at 600 ms is accepted.
        lastClickTime = currentTime;
        return false;
    }
}
