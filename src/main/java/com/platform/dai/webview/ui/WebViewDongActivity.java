/*
 * Shows DongDongFrament inside R.id.sport_frag_lay under a blue title bar. The activity listens to
 * that bar: back finishes it, and the right button does nothing.
 */
package com.platform.dai.webview.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.platform.dai.R;
import com.platform.dai.frament.DongDongFrament;

public class WebViewDongActivity extends BaseActivity {


	public BaseTitleBar titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_dong);

		titleBar = findViewById(R.id.titlebar);
		titleBar.setTranslateHeaderColor(Color.parseColor("#058BFF"));
		titleBar.setTitle("每日运动");
		titleBar.setTitleBarBackgroundColor("#058BFF");
		titleBar.setTitleBarListener(this);

		DongDongFrament fragment=new DongDongFrament();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container, such as one restored after
		// recreation, so only the new instance stays.
		transaction.replace(R.id.sport_frag_lay, fragment);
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
