/*
 * Refreshes the event server URLs and the stored IP address whenever this receiver gets a
 * broadcast, without looking at the intent.
 */
package com.obvadex.donewssdk.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvadex.donewssdk.utils.AUtils;

/**
 * On every connectivity change, refreshes the server addresses and the IP address that events
 * carry.
 */
public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AUtils.dogetUrl(context);
    }
}
