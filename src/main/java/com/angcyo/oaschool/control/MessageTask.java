/*
 * Fetches the message counts for an appid and posts the parsed MessageResult in a MessageEvent.
 * NoticeActivity queues this task when it is destroyed.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.MessageEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.MessageResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 未读消息数 for the main menu.
 */
public class MessageTask extends TaskRunnable {

    private String appid;

    public MessageTask(String appid) {
        this.appid = appid;
    }

    /**
     * The host is read from Hawk under key_ip on every call.
     */
    private String getUrl() {
        return String.format("http://%s/APP/index/message.asp?APPID=%s", Hawk.get("key_ip", ""), appid);
    }

    @Override
    public void run() {
        MessageEvent event = new MessageEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The response bytes are decoded as GBK before Gson parses them.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, MessageResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // Any network, decoding or parsing failure ends here with result unset.
            event.code = RConstant.CODE_ER;
        }
        // One event is posted per run, success or not.
        EventBus.getDefault().post(event);
    }
}
