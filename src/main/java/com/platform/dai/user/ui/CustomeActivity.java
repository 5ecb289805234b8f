/*
 * A plain AppCompatActivity that only sets activity_custome as its content view; it binds no views
 * and sets no listeners.
 */
package com.platform.dai.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.platform.dai.R;

public class CustomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome);
    }

}
