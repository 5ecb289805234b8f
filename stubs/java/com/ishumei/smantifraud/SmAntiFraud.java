// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud), which no registry serves. It
// gives this install a device id, made once and kept in the SDK's own preferences.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {
    private static String deviceId;

    /** Account settings of the anti-fraud service; the stand-in reports to no service, so ignores them. */
    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setAinfoKey(String ainfoKey) {
        }

        public void setArea(String area) {
        }
    }

    public static void create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }

    /** The id made by create; null before it. */
    public static String getDeviceId() {
        return deviceId;
    }
}
