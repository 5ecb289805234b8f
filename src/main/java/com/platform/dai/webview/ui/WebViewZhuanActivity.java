/*
 * Shows GoldWebFragment inside R.id.fll_view_web_zhuan under a light-blue title bar. The activity
 * is the bar's listener: back finishes it, and the right button does nothing.
 */
package com.platform.dai.webview.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.R;

import app.action.ui.GoldWebFragment;

public class WebViewZhuanActivity extends BaseActivity  {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_web_zhuan);

		BaseTitleBar titleBar = findViewById(R.id.titlebar);
		titleBar.setTranslateHeaderColor(Color.parseColor("#2BB4FF"));
		titleBar.setTitle("赚赚");
		titleBar.setTitleBarBackgroundColor("#2BB4FF");
		titleBar.setTitleBarListener(this);

		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		GoldWebFragment fragment = new GoldWebFragment();
		// The arguments carry isWebView=true. They must be set before the transaction commits,
		// because a fragment's arguments cannot be changed once it is attached.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isWebView",true);
		fragment.setArguments(bundle);
		transaction.replace(R.id.fll_view_web_zhuan, fragment);
		transaction.commit();
	}


	@Override
	public void onBackClick() {

		finish();
	}

	@Override
	public void onRightClick() {

	}
}
