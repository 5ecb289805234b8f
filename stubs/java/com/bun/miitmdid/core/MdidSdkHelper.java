// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry serves. The device's
// advertising id (OAID) is made once per install and kept in the SDK's own preferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /** The result is delivered later through the listener. */
    private static final int INIT_INFO_RESULT_DELAY = 1008614;

    public static int InitSdk(Context context, boolean isGetIds, final IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("miitmdid", Context.MODE_PRIVATE);
        String id = prefs.getString("oaid", null);
        if (id == null) {
            // Unlike the real SDK, which asks the device vendor's id service, this id is a random
            // UUID; isGetIds is ignored and support is always reported.
            id = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", id).apply();
        }
        final String oaid = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        });
        return INIT_INFO_RESULT_DELAY;
    }
}
