/*
 * Requests the list for one appid and zhouci value from the server. It decodes the reply as GBK,
 * parses it into a ZhouliListResult and posts one ZhouliEvent carrying the result or an error
 * code.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.ZhouliEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.ZhouliListResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

public class ZhouLiTask extends TaskRunnable {

    private String appid;
    private String zhouci;

    public ZhouLiTask(String appid, String zhouci) {
        this.appid = appid;
        this.zhouci = zhouci;
    }

    /**
     * Both query values are inserted without encoding, unlike the text fields in the submit tasks.
     */
    private String getUrl() {
        return String.format("http://%s/APP/XiaoLi/ZhouLiList.asp?APPID=%s&zhouci=%s", Hawk.get("key_ip", ""),
                appid, zhouci);
    }

    @Override
    public void run() {
        ZhouliEvent event = new ZhouliEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, ZhouliListResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            // Request, decoding and JSON parsing failures all end here with CODE_ER. The event is
            // still posted.
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
