/*
 * Fetches the duty roster for an APPID and posts it as a ZhibanEvent on the default EventBus. The
 * event carries CODE_OK with the parsed ZhiBanListResult, or CODE_ER with no result when the
 * request, decoding or parse throws.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.ZhibanEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.ZhiBanListResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 值日值班列表.
 */
public class ZhiBanTask extends TaskRunnable {

    private String appid;

    public ZhiBanTask(String appid) {
        this.appid = appid;
    }

    private String getUrl() {
        // The roster page sits in the same XiaoLi folder as the calendar; only the page name
        // differs.
        return String.format("http://%s/APP/XiaoLi/ZhiBanList.asp?APPID=%s", Hawk.get("key_ip", ""), appid);
    }

    @Override
    public void run() {
        ZhibanEvent event = new ZhibanEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // GBK matches the encoding the server replies in.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, ZhiBanListResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
