// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: the push service.
// No push server is reachable, so messages reach it as start intents (extras "taskid", "messageid"
// and the byte[] "payload"); it hands each one on to the app's GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(GTIntentService.EXTRA_PAYLOAD)) {
            PushManager.getInstance().deliver(this, new Intent(intent));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
