/*
 * Checks a permission against this process's own pid and uid, and returns true only when it is
 * granted.
 */
package com.obvadex.donewssdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtils {

    /**
     * Whether this app's process holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
