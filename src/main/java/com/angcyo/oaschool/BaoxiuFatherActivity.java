/*
 * Tab container that hosts the repair-request screen (tab 0, "baoxiu") and the repair list (tab 1,
 * "baoxiumanager"). Two custom layouts act as the tab buttons, and their text colours follow the
 * current tab. A static tab host and baoxiuguanli let the child submit screen jump to the list and
 * flag it for refreshing. Any broadcast with the Constant.CloseBaoxiuFather action finishes the
 * activity; its receiver is registered in onCreate and unregistered in onDestroy.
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

public class BaoxiuFatherActivity extends TabActivity implements View.OnClickListener {

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy; a different
     * object would fail to unregister.
     */
    CloseBaoxiuFather closeBaoxiuFather = new CloseBaoxiuFather();
    /**
     * Static so that baoxiuguanli can switch tabs from another activity. It holds the host of the
     * most recently created instance, until that instance is destroyed.
     */
    public static TabHost mTabHost;
    RelativeLayout main_baoxiu_layout;
    RelativeLayout main_baoxiumanager_layout;
    TextView main_baoxiu_tv;
    TextView main_baoxiumanager_tv;

    /**
     * 设置界面颜色一
     *
     * @param colorId
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initWindow(@ColorRes int colorId) {
        // Below KitKat nothing is changed; above it the status bar is made translucent and then
        // tinted with colorId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setTintResource(colorId);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, hence this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initWindow(R.color.col_106_78_31);
        registerReceiver(closeBaoxiuFather, new IntentFilter(
                Constant.CloseBaoxiuFather));
        setContentView(R.layout.act_baoxiufather);

        // Read after setContentView so it is the host from this layout.
        mTabHost = getTabHost();
        // TabHost的传递类对象

        TabHost.TabSpec homenoticeSpec;
        TabHost.TabSpec homenoticemanagerSpec;
        //自己要加什么 spec就要继续添加
        homenoticeSpec = mTabHost.newTabSpec("baoxiu");
        homenoticemanagerSpec = mTabHost.newTabSpec("baoxiumanager");
        homenoticeSpec.setIndicator("baoxiu").setContent(
                new Intent(BaoxiuFatherActivity.this, BaoxiuActivity.class));//报修界面

        homenoticemanagerSpec.setIndicator("baoxiumanager").setContent(
                new Intent(BaoxiuFatherActivity.this,
                        BaoxiuListActivity.class));//报修列表界面
        mTabHost.addTab(homenoticeSpec);
        mTabHost.addTab(homenoticemanagerSpec);

        // This runs before the change listener is attached, so the starting text colours come from
        // the layout rather than the listener.
        mTabHost.setCurrentTab(0);

        main_baoxiu_layout= (RelativeLayout) findViewById(R.id.main_baoxiu_layout);
    main_baoxiumanager_layout= (RelativeLayout) findViewById(R.id.main_baoxiumanager_layout);
    main_baoxiu_tv= (TextView) findViewById(R.id.main_baoxiu_tv);
        main_baoxiumanager_tv= (TextView) findViewById(R.id.main_baoxiumanager_tv);
        main_baoxiu_layout.setOnClickListener(this);
        main_baoxiumanager_layout.setOnClickListener(this);


        // Only the two known tags recolour the labels; any other tag leaves the colours as they
        // are.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("baoxiu")) {
                    main_baoxiu_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                    main_baoxiumanager_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                } else if (tabId.equals("baoxiumanager")) {
                    main_baoxiu_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                    main_baoxiumanager_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                }
            }
        });

    }
    @Override
    public void onClick(View v) {


        // The layouts' ids pick the tab; tab 1 is switched only when it is not already current.
        switch (v.getId()) {

            case R.id.main_baoxiu_layout:
                mTabHost.setCurrentTab(0);
                break;
            case R.id.main_baoxiumanager_layout:

                // 不能重复点击
                if (mTabHost.getCurrentTab() != 1) {
                    mTabHost.setCurrentTab(1);
                }
                break;
        }

    }

    /**
     * Only set true here, by baoxiuguanli.
     */
    public static boolean isRefreshBaoxiulist = false;//是不是要刷新列表界面
    /**
     * Uses the static host, which is null once its activity is destroyed, so this may only be
     * called while an instance is alive.
     */
    public static void baoxiuguanli() {
        isRefreshBaoxiulist = true;
        mTabHost.setCurrentTab(1);
    }

    class CloseBaoxiuFather extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast that matches the registered action finishes the activity.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(closeBaoxiuFather);
        // Lets the destroyed host go, unless a newer instance has already replaced it.
        if (mTabHost == getTabHost()) mTabHost = null;
        super.onDestroy();
    }

}
