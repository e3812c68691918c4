/*
 * Fetches the school calendar for an APPID from XiaoLi/XiaoLiList.asp on the key_ip host. It
 * decodes the GBK reply into XiaoliListResult and posts it as a XiaoliEvent on the default
 * EventBus. The event carries CODE_OK, or CODE_ER with no result when the request or the parse
 * throws.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.XiaoliEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.XiaoliListResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 校历列表.
 */
public class XiaoLiTask extends TaskRunnable {

    private String appid;

    public XiaoLiTask(String appid) {
        this.appid = appid;
    }

    private String getUrl() {
        return String.format("http://%s/APP/XiaoLi/XiaoLiList.asp?APPID=%s", Hawk.get("key_ip", ""), appid);
    }

    @Override
    public void run() {
        XiaoliEvent event = new XiaoliEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // GBK matches the encoding the server replies in.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, XiaoliListResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
