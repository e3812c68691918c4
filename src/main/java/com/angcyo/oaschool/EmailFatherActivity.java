/*
 * Hosts EmailActivity and EmailManagerActivity as two tabs of a TabActivity driven by two custom
 * button layouts. Clicking a layout switches tab by index, and the tab change listener recolors
 * both labels. The label of the selected tab gets col_82_62_32. A broadcast with action
 * Constant.CloseEmailFather finishes the activity; its receiver is registered in onCreate and
 * unregistered in onDestroy. On KitKat and later the status bar is made translucent and tinted.
 */
package com.angcyo.oaschool;

import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.angcyo.oaschool.util.Constant;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class EmailFatherActivity extends TabActivity implements View.OnClickListener {

	/**
	 * Assigned in onCreate; being static, it is shared by every instance of this class.
	 */
	public static TabHost mTabHost;

	RelativeLayout main_Email_layout, main_Emailmanager_layout;
	TextView main_Email_tv, main_Emailmanager_tv;
	CloseEmailFather closeEmailFather = new CloseEmailFather();
	/**
	 * Finishes this tab host when the close broadcast arrives.
	 */
	class CloseEmailFather extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	/**
	 * On versions before KitKat nothing is changed; color is a color resource id used as the
	 * status bar tint.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void initWindow(@ColorRes int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setTintResource(color);
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, which Android enforces by
		// throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initWindow(R.color.col_106_78_31);
		registerReceiver(closeEmailFather, new IntentFilter(Constant.CloseEmailFather));
		setContentView(R.layout.act_emailfather);

		mTabHost = getTabHost();

		TabHost.TabSpec homeEmailSpec = mTabHost.newTabSpec("email");
		TabHost.TabSpec homeEmailmanagerSpec = mTabHost.newTabSpec("emailmanager");

		//设置tab时的标签
		homeEmailSpec.setIndicator("email").setContent(new Intent(this, EmailActivity.class));
		homeEmailmanagerSpec.setIndicator("Emailmanager").setContent(new Intent(this, EmailManagerActivity.class));

		mTabHost.addTab(homeEmailSpec);
		mTabHost.addTab(homeEmailmanagerSpec);
		//设置默认显示的tab
		mTabHost.setCurrentTab(0);

		main_Email_layout = (RelativeLayout) findViewById(R.id.main_email_layout);
		main_Emailmanager_layout = (RelativeLayout) findViewById(R.id.main_emailmanager_layout);
		main_Email_tv = (TextView) findViewById(R.id.main_email_tv);
		main_Emailmanager_tv = (TextView) findViewById(R.id.main_emailmanager_tv);
		main_Email_layout.setOnClickListener(this);
		main_Emailmanager_layout.setOnClickListener(this);

		// Set after the initial setCurrentTab(0), so the first tab's starting label colors come
		// from the layout rather than from this listener.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("email")) {
					main_Email_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
					main_Emailmanager_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
				} else if (tabId.equals("emailmanager")) {
					main_Email_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
					main_Emailmanager_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.main_email_layout:
				mTabHost.setCurrentTab(0);
				break;
			case R.id.main_emailmanager_layout:
				// Switches only when the second tab is not already current, unlike the first
				// button, which always calls setCurrentTab(0).
				if (mTabHost.getCurrentTab() != 1) {
					mTabHost.setCurrentTab(1);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing the registerReceiver done in onCreate.
		unregisterReceiver(closeEmailFather);
		super.onDestroy();
	}
}
