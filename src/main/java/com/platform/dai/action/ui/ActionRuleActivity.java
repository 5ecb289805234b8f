/*
 * Rules screen opened from the title-bar buttons of ActionPrizeActivity and ActionRedActivity. It
 * inflates its layout, titles the bar, hides the submit button and sets a light status bar on
 * white. The back and right-click callbacks are empty overrides.
 */
package com.platform.dai.action.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.R;

public class ActionRuleActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dai_activity_action_rule);

        BaseTitleBar titleBar2 = findViewById(R.id.titleBar2);
        titleBar2.setTitle("活动规则");
        titleBar2.hideSubmitButton();

        // Light mode gives the status bar dark icons so they stay visible on the white color.
        StateAppBar.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.colorWhite));
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }
}
