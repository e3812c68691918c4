/*
 * Hosts two tabs, each running its own activity (ZhouliActivity and ZhiBanActivity), beneath
 * custom header buttons. onCreate hides the title, tints the status bar and registers a receiver
 * that finishes this activity on the Constant.CloseXiaoliFather broadcast. It then builds the
 * TabHost and starts on the first tab. Clicking a header layout switches tabs, and the tab-change
 * listener recolors the labels so the selected one uses col_82_62_32. onDestroy unregisters the
 * receiver registered in onCreate.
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

/**
 * 周历与值班两个标签页的父页面
 */
public class XiaoLiFatherActivity extends TabActivity implements View.OnClickListener {

    /**
     * Static, so it holds the host of the most recently created instance.
     */
    public static TabHost mTabHost;
    RelativeLayout main_zhouli_layout;
    RelativeLayout main_zhiban_layout;

    TextView main_zhouli_tv;
    TextView main_zhiban_tv;
    CloseXiaoliFather CloseXiaoliFather = new CloseXiaoliFather();

    /**
     * Finishes the activity on any matching broadcast; the intent's contents are ignored.
     */
    class CloseXiaoliFather extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    //处理需要状态栏变色的activity
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initWindow(@ColorRes int color) {
        // Below KitKat nothing changes, because the translucent status flag and the tint need API
        // 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setTintResource(color);
            //使状态栏变色生效
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before content is set, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initWindow(R.color.col_106_78_31);
        registerReceiver(CloseXiaoliFather, new IntentFilter(Constant.CloseXiaoliFather));
        setContentView(R.layout.act_xiaolifather);
        mTabHost = getTabHost();

        TabHost.TabSpec spec = mTabHost.newTabSpec("zhouli");
        TabHost.TabSpec spec1 = mTabHost.newTabSpec("zhiban");

        spec.setIndicator("zhouli").setContent(new Intent(this, ZhouliActivity.class));
        spec1.setIndicator("zhiban").setContent(new Intent(this, ZhiBanActivity.class));

        mTabHost.addTab(spec);
        mTabHost.addTab(spec1);

        // The tab-change listener is attached only after this, so the initial label colors come
        // from the layout rather than from onTabChanged.
        mTabHost.setCurrentTab(0);

        main_zhouli_layout = (RelativeLayout) findViewById(R.id.main_zhouli_layout);
        main_zhiban_layout = (RelativeLayout) findViewById(R.id.main_zhiban_layout);

        main_zhouli_tv = (TextView) findViewById(R.id.main_zhouli_tv);
        main_zhiban_tv = (TextView) findViewById(R.id.main_zhiban_tv);

        main_zhouli_layout.setOnClickListener(this);
        main_zhiban_layout.setOnClickListener(this);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("zhouli")) {
                    main_zhouli_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                    main_zhiban_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                } else if (tabId.equals("zhiban")) {
                    main_zhouli_tv.setTextColor(getResources().getColor(R.color.col_176_157_127));
                    main_zhiban_tv.setTextColor(getResources().getColor(R.color.col_82_62_32));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_zhouli_layout:
                mTabHost.setCurrentTab(0);
                break;
            case R.id.main_zhiban_layout:
                // Tab 1 is set only when it is not already current; tab 0 is set without this
                // check.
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
        // Unregistered before super.onDestroy, pairing the registration made in onCreate.
        unregisterReceiver(CloseXiaoliFather);
        super.onDestroy();
    }
}
