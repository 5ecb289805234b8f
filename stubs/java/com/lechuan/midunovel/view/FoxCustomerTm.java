// Stand-in for the Fox ad SDK (com.lechuan.midunovel), which no registry serves: the custom ad
// loader. There is no ad network here, so every load fails; an ad page opens in the browser.
package com.lechuan.midunovel.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class FoxCustomerTm {
    private final Activity activity;
    private FoxNsTmListener listener;

    public FoxCustomerTm(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(FoxNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        if (listener != null) {
            listener.onFailedToReceiveAd();
        }
    }

    public void adExposed() {
        Log.d("FoxCustomerTm", "ad exposed");
    }

    public void adClicked() {
        Log.d("FoxCustomerTm", "ad clicked");
    }

    /** Ends the loader; its listener is told nothing more. */
    public void destroy() {
        listener = null;
    }

    public void openFoxActivity(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
