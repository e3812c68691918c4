/*
 * Splash screen that either logs in automatically or sends the user to the login page. initView
 * shows a full-screen background image and registers on EventBus. initAfter waits 1000 ms, then
 * queues a UserTask with the stored name and password, but only when the network is up and Hawk
 * holds a server address, name and password. If any of these is missing it opens LoginActivity
 * instead. The UserEvent answer either stores a UserInfo in OaApplication and moves to
 * MainActivity through the handler, or falls back to LoginActivity.
 */
package com.angcyo.oaschool;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.UserTask;
import com.angcyo.oaschool.event.UserEvent;
import com.angcyo.oaschool.mode.UserInfo;
import com.angcyo.oaschool.util.Util;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Any message on this handler opens MainActivity and closes the splash; onUserEvent posts one
     * after a successful login.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            launchActivity(MainActivity.class);
            finish();
        }
    };

    /**
     * Hawk keys for the saved login name, password and server address. KEY_IP must be non-empty
     * before the saved name and password are tried.
     */
    public static String KEY_NAME = "key_name";
    public static String KEY_PW = "key_pw";
    public static String KEY_IP = "key_ip";
    UserInfo userInfo;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.welcome_bg);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(R.drawable.welcome_bg).into(imageView);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        userInfo = new UserInfo();
    }

    @Override
    protected void initAfter() {
        sendDelayRunnable(new Runnable() {
            @Override
            public void run() {
                // Each failed check ends in LoginActivity and finish, so the splash never stays
                // open without a pending task.
                if (Util.isNetOk(WelcomeActivity.this)) {
                    String baseurl = Hawk.get(KEY_IP, "");
                    if (!Util.isEmpty(baseurl)) {
                        String name = Hawk.get(KEY_NAME, "");
                        String pwd = Hawk.get(KEY_PW, "");
                        if (!Util.isEmpty(name) && !Util.isEmpty(pwd)) {
                            OaService.addTask(new UserTask(name, pwd));
                        } else {
                            launchActivity(LoginActivity.class);
                            finish();
                        }
                    } else {
                        launchActivity(LoginActivity.class);
                        finish();
                    }
                } else {
                    launchActivity(LoginActivity.class);
                    finish();
                }
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(final UserEvent event) {
        // On success, the school name, appid and tname are copied into userInfo before it is
        // stored on OaApplication.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            userInfo.schoolName = event.schoolResult.getSchoolname();
            userInfo.appid = event.result.getAppid();
            userInfo.tname = event.result.getTname();
            OaApplication.setUserInfo(userInfo);
            handler.sendEmptyMessage(1);
        } else {
            launchActivity(LoginActivity.class);
            finish();
        }
    }
}
