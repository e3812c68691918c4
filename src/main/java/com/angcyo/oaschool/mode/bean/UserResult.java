package com.angcyo.oaschool.mode.bean;

/**
 * 登录结果 (index/login.asp): result 1 with the APPID every later request sends, and the real
 * name (tname); result 0 for a wrong name or password.
 */
public class UserResult extends BaseResult {
    private String appid;
    private String tname;

    public String getAppid() {
        return appid;
    }

    public String getTname() {
        return tname;
    }
}
