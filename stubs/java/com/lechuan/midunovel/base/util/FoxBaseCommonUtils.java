// Stand-in for the Fox ad SDK (com.lechuan.midunovel), which no registry serves: its text helper.
package com.lechuan.midunovel.base.util;

public class FoxBaseCommonUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
