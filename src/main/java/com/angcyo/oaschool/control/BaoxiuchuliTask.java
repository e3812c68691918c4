/*
 * Submits a handling result for one repair record to BaoXiuChuLi.asp and posts a BaoxiuchuliEvent
 * holding the GBK-decoded reply text; the request runs synchronously inside run().
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.BaoxiuchuliEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.angcyo.oaschool.util.Util;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 报修处理
 */
public class BaoxiuchuliTask extends TaskRunnable {

    private String appid;
    private String jieguo;
    private String id;

    public BaoxiuchuliTask(String appid, String jieguo, String id) {

        this.appid = appid;
        this.jieguo = jieguo;
        this.id = id;
    }

    /**
     * id and jieguo go through Util.enCoderGb2312 before being placed in the query, while appid
     * does not; that call can throw UnsupportedEncodingException, which run() catches and reports
     * as CODE_ER before any network call.
     */
    private String getUrl() throws UnsupportedEncodingException {
        return String.format("http://%s/APP/BaoXiu/BaoXiuChuLi.asp?APPID=%s&id=%s&jieguo=%s",Hawk.get("key_ip",""), appid,Util.enCoderGb2312(id),Util.enCoderGb2312(jieguo));
    }

    @Override
    public void run() {
        BaoxiuchuliEvent event = new BaoxiuchuliEvent();
        try {

            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");

            event.result = response;
            event.code = RConstant.CODE_OK;

        } catch (Exception e) {
            e.printStackTrace();

            event.code = RConstant.CODE_ER;
        }
        // Posted after the try/catch so a subscriber hears back on failure too, in which case
        // result is not assigned.
        EventBus.getDefault().post(event);
    }


}
