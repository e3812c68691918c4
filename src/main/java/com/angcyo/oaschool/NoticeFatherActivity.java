/*
 * Hosts two tabs, NoticeActivity and NoticeManagerActivity, in a TabHost below a header of two
 * clickable layouts. onCreate tints the status bar, registers a receiver that finishes this
 * activity on the Constant.CloseNoticeFather broadcast, and builds the tabs. Header clicks switch
 * tabs, and the tab-change listener recolours the two header labels so the selected tab's label
 * uses col_82_62_32. onDestroy unregisters the receiver.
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

public class NoticeFatherActivity extends TabActivity implements View.OnClickListener{

    /**
     * Static, so it points at the TabHost of the most recently created instance and can be reached
     * without one.
     */
    public static TabHost mTabHost;
    RelativeLayout main_notice_layout;
    RelativeLayout main_noticemanager_layout;

    TextView main_notice_tv;
    TextView main_noticemanager_tv;

    CloseNoticeFather closeNoticeFather = new CloseNoticeFather();
    /**
     * From KitKat on, makes the status bar translucent and tints it with the given colour
     * resource; older versions keep the default window.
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
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initWindow(R.color.col_106_78_31);
        registerReceiver(closeNoticeFather,new IntentFilter(Constant.CloseNoticeFather));
        setContentView(R.layout.act_noticefather);

        mTabHost = this.getTabHost();

        TabHost.TabSpec homenoticeSpec;
        TabHost.TabSpec homenoticemanagerSpec;

        Intent intent;

        //设置标签，显示标签
        homenoticeSpec = mTabHost.newTabSpec("notice");
        homenoticemanagerSpec = mTabHost.newTabSpec("noticemanager");

        homenoticeSpec.setIndicator("notice");
        homenoticemanagerSpec.setIndicator("noticemanager");


        //设置内容
        intent = new Intent(this,NoticeActivity.class);
        homenoticeSpec.setContent(intent);
        intent = new Intent(this,NoticeManagerActivity.class);
        homenoticemanagerSpec.setContent(intent);

        mTabHost.addTab(homenoticeSpec);
        mTabHost.addTab(homenoticemanagerSpec);

        // The listener is registered only afterwards, so this first selection does not recolour
        // the labels; their starting colours come from the layout.
        mTabHost.setCurrentTab(0);

        main_notice_layout = (RelativeLayout)findViewById(R.id.main_notice_layout);
        main_noticemanager_layout = (RelativeLayout)findViewById(R.id.main_noticemanager_layout);

        main_notice_tv = (TextView)findViewById(R.id.main_notice_tv);
        main_noticemanager_tv = (TextView)findViewById(R.id.main_noticemanager_tv);

        main_notice_layout.setOnClickListener(this);
        main_noticemanager_layout.setOnClickListener(this);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {


            @Override
            public void onTabChanged(String tabId) {
                // Only the two known tags are handled; any other id leaves both colours unchanged.
                if(tabId.equals("notice")){
                    main_notice_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                    main_noticemanager_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                }
                else if(tabId.equals("noticemanager")){
                    main_notice_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                    main_noticemanager_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_notice_layout:
                mTabHost.setCurrentTab(0);
                break;

            case R.id.main_noticemanager_layout:
                if(mTabHost.getCurrentTab()!=1){
                    mTabHost.setCurrentTab(1);
                }
                break;
        }

    }
    /**
     * Finishes the activity whenever the CloseNoticeFather broadcast arrives, letting other
     * screens close this tab host.
     */
    class CloseNoticeFather extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops receiving once this
        // activity is destroyed.
        unregisterReceiver(closeNoticeFather);
        super.onDestroy();
    }

}
