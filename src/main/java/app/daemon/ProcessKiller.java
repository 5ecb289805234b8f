/*
 * Walks the running processes the system reports and picks those that share this app's uid. It
 * kills each one except the caller's own pid.
 */
package app.daemon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Ends the app's other processes (services running in their own process) when the user exits.
 * The calling process is left alive so that the caller can finish its work.
 */
public class ProcessKiller {

    public static void kill(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            // Process.killProcess acts only on processes of the same uid, which this check already
            // ensures.
            if (process.uid == Process.myUid() && process.pid != Process.myPid()) {
                Process.killProcess(process.pid);
            }
        }
    }
}
