/*
 * Hosts SmsActivity and SmsManagerActivity as two tabs of a TabActivity, switched by two layout
 * buttons instead of the tab indicators. Clicking a button selects its tab. The tab-change
 * listener then recolors both labels so the selected tab's label uses col_82_62_32 and the other
 * uses col_176_157_127. The activity finishes itself when a broadcast with the
 * Constant.CloseSmsFather action arrives; the receiver is registered in onCreate and unregistered
 * in onDestroy. mTabHost is a public static field that holds the TabHost of the most recently
 * created instance.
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

@SuppressWarnings("deprecation")
public class SmsFatherActivity extends TabActivity implements View.OnClickListener {
    public static TabHost mTabHost;
    RelativeLayout main_Sms_layout, main_Smsmanager_layout;
    TextView main_Sms_tv, main_Smsmanager_tv;

    /**
     * On KitKat and later, makes the status bar translucent and tints it with the given color
     * resource; earlier versions keep the default bar.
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
        // The window feature must be requested before any content is set, so this call precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initWindow(R.color.col_106_78_31);
        registerReceiver(closeSmsFather, new IntentFilter(Constant.CloseSmsFather));
        setContentView(R.layout.act_smsfather);

        Intent fs = new Intent(this, SmsActivity.class);
        Intent fw = new Intent(this, SmsManagerActivity.class);

        // The tab ids "sms" and "smsmanager" must match the strings compared in onTabChanged, or
        // the labels are never recolored.
        mTabHost = getTabHost();// The activity TabHost
        TabHost.TabSpec spec1 = mTabHost.newTabSpec("sms");
        TabHost.TabSpec spec2 = mTabHost.newTabSpec("smsmanager");

        spec1.setIndicator("sms").setContent(fs);
        spec2.setIndicator("smsmanager").setContent(fw);

        mTabHost.addTab(spec1);
        mTabHost.addTab(spec2);
        // The listener is attached only at the end of onCreate, so selecting tab 0 here does not
        // reach onTabChanged. The first label colors come from the layout.
        mTabHost.setCurrentTab(0);
        main_Sms_layout = (RelativeLayout) findViewById(R.id.main_sms_layout);
        main_Smsmanager_layout = (RelativeLayout) findViewById(R.id.main_smsmanager_layout);
        main_Sms_tv = (TextView) findViewById(R.id.main_sms_tv);
        main_Smsmanager_tv = (TextView) findViewById(R.id.main_smsmanager_tv);
        main_Sms_layout.setOnClickListener(this);
        main_Smsmanager_layout.setOnClickListener(this);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("sms")) {
                    main_Sms_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                    main_Smsmanager_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                } else if (tabId.equals("smsmanager")) {
                    main_Sms_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                    main_Smsmanager_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_sms_layout:
                mTabHost.setCurrentTab(0);
                break;
            case R.id.main_smsmanager_layout:
                if (mTabHost.getCurrentTab() != 1) {// 防止多次点击
                    mTabHost.setCurrentTab(1);
                }
                break;
        }
    }

    /**
     * Declared as an inner class so it can finish the enclosing activity on any broadcast it
     * receives.
     */
    class CloseSmsFather extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsFatherActivity.this.finish();
        }
    }

    /**
     * The same instance is passed to both registerReceiver and unregisterReceiver, so onDestroy
     * removes exactly the receiver added in onCreate.
     */
    CloseSmsFather closeSmsFather = new CloseSmsFather();

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeSmsFather);
        super.onDestroy();
    }
}
