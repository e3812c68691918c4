/*
 * Asks the server whether this appid may publish and posts the answer, parsed as a plain
 * BaseResult, in a QuanXianEvent marked CODE_OK or CODE_ER.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.QuanXianEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.BaseResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 发布权限: result 1 when this user may publish notices, SMS and e-mail.
 */
public class QuanxianTask extends TaskRunnable {

    private String appid;

    public QuanxianTask(String appid) {
        this.appid = appid;
    }

    /**
     * The host is read from Hawk under key_ip on every call.
     */
    private String getUrl() {
        return String.format("http://%s/APP/TongZhi/TongZhiQuan.asp?APPID=%s", Hawk.get("key_ip", ""), appid);
    }

    @Override
    public void run() {
        QuanXianEvent event = new QuanXianEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The response bytes are decoded as GBK before parsing.
            String response = new String(bytes, "gbk");
            // Only the common fields of BaseResult are read from the reply.
            event.result = JsonUtils.getGson().fromJson(response, BaseResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // Network, decoding or parsing failures leave result unset.
            event.code = RConstant.CODE_ER;
        }
        // Posted after the try, so failures reach the subscriber too.
        EventBus.getDefault().post(event);
    }
}
