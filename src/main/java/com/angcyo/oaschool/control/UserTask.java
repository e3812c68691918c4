/*
 * Logs in with a name and password by sending a GET to the login page on the host stored under
 * key_ip. The GBK reply is decoded and parsed twice from the same JSON, once as UserResult and
 * once as SchoolResult. A UserEvent is posted on the default EventBus in both outcomes: CODE_OK
 * after parsing, or CODE_ER if any step throws. run() blocks on the network, so it belongs on a
 * worker thread.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.UserEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.SchoolResult;
import com.angcyo.oaschool.mode.bean.UserResult;
import com.angcyo.oaschool.util.Constant;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.angcyo.oaschool.util.Util;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 登录: one reply of the login page fills both the user (result, appid, tname) and the school
 * name.
 */
public class UserTask extends TaskRunnable {

    private String name;
    private String pwd;

    public UserTask(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    private String getUrl() throws UnsupportedEncodingException {
        // Name and password are URL-encoded as GB2312, so non-ASCII characters reach the server as
        // percent escapes.
        return String.format("http://%s/APP" + Constant.Login + "?name=%s&pwd=%s", Hawk.get("key_ip", ""),
                Util.enCoderGb2312(name), Util.enCoderGb2312(pwd));
    }

    @Override
    public void run() {
        UserEvent event = new UserEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The reply is GBK text; any other charset would garble the Chinese fields.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, UserResult.class);
            // Gson ignores JSON keys a class lacks, so the one reply fills the user fields above
            // and schoolname here.
            event.schoolResult = JsonUtils.getGson().fromJson(response, SchoolResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
