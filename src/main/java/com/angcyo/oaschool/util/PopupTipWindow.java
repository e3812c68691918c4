package com.angcyo.oaschool.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.angcyo.oaschool.components.RConstant;

/**
 * 屏幕上方的提示, 显示 RConstant.POPTIP_TIME 毫秒; 应用的 Context 也可以用
 */
public class PopupTipWindow {

    public static void showTip(Context context, String tip) {
        // Using the application context keeps the toast from holding an Activity.
        final Toast toast = Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, RConstant.POPTIP_OFFSET_Y);
        toast.show();
        // The cancel is posted to the main looper, so it runs on the UI thread. The tip stays for
        // the shorter of POPTIP_TIME ms and the LENGTH_LONG duration.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, RConstant.POPTIP_TIME);
    }
}
