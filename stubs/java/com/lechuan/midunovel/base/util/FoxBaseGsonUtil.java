// Stand-in for the Fox ad SDK (com.lechuan.midunovel), which no registry serves: its JSON helper.
package com.lechuan.midunovel.base.util;

import com.google.gson.Gson;

public class FoxBaseGsonUtil {

    public static <T> T GsonToBean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
