/*
 * Keeps the signed-in user as process-wide static state and prepares Hawk when the process starts,
 * before tasks read key_ip from it.
 */
package com.angcyo.oaschool;

import android.app.Application;

import com.angcyo.oaschool.mode.UserInfo;
import com.orhanobut.hawk.Hawk;

/**
 * 应用入口: 初始化 Hawk, 保存登录用户的信息.
 */
public class OaApplication extends Application {

    /**
     * Starts as a new UserInfo, so getUserInfo returns an object before setUserInfo is first
     * called.
     */
    private static UserInfo userInfo = new UserInfo();

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
