// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves. Initialising gives
// this install a client id (made once, kept in the SDK's own preferences) and hands it to the
// GTIntentService that the app's manifest declares, as the push service does.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        deliver(context, new Intent());
    }

    /** Reports to the push server what the app did with a message; there is no server here. */
    public void sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d("PushManager", "feedback " + actionId + " for task " + taskId + " message " + messageId);
    }

    /** Starts the app's GTIntentService with the intent, which gets the client id added. */
    void deliver(Context context, Intent intent) {
        Class<?> service = intentService(context);
        if (service == null) {
            Log.w("PushManager", "no GTIntentService in the manifest");
            return;
        }
        intent.setComponent(new ComponentName(context, service));
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context));
        context.startService(intent);
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            // The real SDK gets the client id from the push server; here it is a random
            // 32-character hex string made on the device.
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    private static Class<?> intentService(Context context) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            try {
                Class<?> type = Class.forName(info.name);
                if (GTIntentService.class.isAssignableFrom(type)) {
                    return type;
                }
            } catch (ClassNotFoundException e) {
                // a service of the manifest that is not in this build
            }
        }
        return null;
    }
}
