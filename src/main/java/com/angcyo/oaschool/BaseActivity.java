/*
 * Gives each screen a title-less window, an optional status-bar tint on KitKat and later, a
 * one-line launcher and delayed runnables on one shared Handler. Pending runnables and any
 * EventBus registration end with the activity.
 */
package com.angcyo.oaschool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import de.greenrobot.event.EventBus;

/**
 * 页面基类: onCreate 中依次调用 initView 和 initAfter; 页面销毁时不再接收事件.
 */
public abstract class BaseActivity extends Activity {

    private Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, which subclasses do in initView, so it comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        initAfter();
    }

    protected abstract void initView();

    protected abstract void initAfter();

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initWindow(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setTintResource(color);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void sendDelayRunnable(Runnable runnable, int ms) {
        delayHandler.postDelayed(runnable, ms);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending callback keeps a delayed runnable from running after the activity
        // is gone.
        delayHandler.removeCallbacksAndMessages(null);
        // Only subclasses that register in initView are registered, so the check lets the others
        // pass.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
