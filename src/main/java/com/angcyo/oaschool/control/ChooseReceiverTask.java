/*
 * Fetches the receiver list for an appid, parses it as ChooseReceiverResult and posts it in a
 * ChooseReceiverEvent, marked CODE_OK or CODE_ER, for whichever form is listening.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.ChooseReceiverEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.ChooseReceiverResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 接收人: the user groups with their members, for the SMS and e-mail forms.
 */
public class ChooseReceiverTask extends TaskRunnable {

    private String appid;

    public ChooseReceiverTask(String appid) {
        this.appid = appid;
    }

    /**
     * The host is read from Hawk under key_ip on every call, so a changed address applies to the
     * next task.
     */
    private String getUrl() {
        return String.format("http://%s/APP/TongXinLu/yonghulist.asp?APPID=%s", Hawk.get("key_ip", ""), appid);
    }

    @Override
    public void run() {
        ChooseReceiverEvent event = new ChooseReceiverEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The response bytes are decoded as GBK before Gson parses them.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, ChooseReceiverResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // Network, decoding or parsing failures all end here with result unset.
            event.code = RConstant.CODE_ER;
        }
        // Posted after the try, so a failure still reaches the subscriber.
        EventBus.getDefault().post(event);
    }
}
