/*
 * Requests deletion through BaoXiuDel.asp on the host under Hawk key "key_ip" and posts a
 * BaoxiuchuliDelEvent carrying the GBK-decoded reply text unparsed, with CODE_OK on success or
 * CODE_ER after any exception.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.BaoxiuchuliDelEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 *   删除报修
 */
public class BaoxiuchuliDelTask extends TaskRunnable {

    private String appid;
    private String id;

    public BaoxiuchuliDelTask(String appid, String id) {
        this.appid = appid;
        this.id = id;
    }

    private String getUrl()
    {
        return String.format("http://%s/APP/BaoXiu/BaoXiuDel.asp?APPID=%s&id=%s",Hawk.get("key_ip",""), appid, id);
    }

    @Override
    public void run() {
        BaoxiuchuliDelEvent event = new BaoxiuchuliDelEvent();

        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");

            // The raw response string is handed on without parsing, so interpreting it is left to
            // the subscriber.
            event.result = response;
            event.code = RConstant.CODE_OK;

        } catch (Exception e) {
            e.printStackTrace();

            event.code = RConstant.CODE_ER;
        }

        // Posted whether or not the request failed, so a subscriber always hears back.
        EventBus.getDefault().post(event);
    }
}
