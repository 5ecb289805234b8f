// Stand-in for the PAP tracking SDK (com.xunmeng.pap), which no registry serves. Events go to no
// tracking service; they are only logged.
package com.xunmeng.pap.action;

import android.util.Log;

public class PAPActionHelper {

    public static void onEventRegister(int type, boolean success) {
        Log.d("PAPActionHelper", "register event " + type + " " + success);
    }
}
