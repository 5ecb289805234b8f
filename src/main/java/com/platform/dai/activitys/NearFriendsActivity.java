/*
 * Displays the near-friends layout in a FragmentActivity; no listeners, views or state are set up
 * here.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class NearFriendsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_friends);
    }
}
