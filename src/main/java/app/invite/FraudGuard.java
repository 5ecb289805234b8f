/*
 * Sets up the SmAntiFraud SDK, but only in the process whose name equals the package name. init
 * reads the organization, app id and keys from ChannelUtil, fixes the area to "bj", and passes the
 * options to SmAntiFraud.create. getProcessName finds the current process name by matching this
 * pid against ActivityManager's running processes.
 */
package app.invite;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;

public class FraudGuard {

    public static void init(Application context) {
        // only initialize in the main process
        String pkgName = context.getPackageName();
        // When getProcessName returns null, the equals check below is false and the SDK is not
        // created.
        String procName = getProcessName(context);
        if (pkgName.equals(procName)) {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization(ChannelUtil.getOrganization());
            option.setAppId(ChannelUtil.getAppId());
            option.setPublicKey(ChannelUtil.getPublicKey());
            option.setAinfoKey(ChannelUtil.getAinfoKey());
            option.setArea("bj");
            SmAntiFraud.create(context, option);
        }
    }


    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
