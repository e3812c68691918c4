/*
 * Saves a new repair request through BaoXiuSave.asp, sending appid, leibie and content, then posts
 * a BaoxiushenqingEvent holding the GBK-decoded server reply as a plain string together with a
 * status code.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.BaoxiushenqingEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.angcyo.oaschool.util.Util;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 报修申请
 */
public class BaoxiushenqingTask extends TaskRunnable {

    private String appid;
    private String leibie;
    private String content;

    public BaoxiushenqingTask(String appid, String leibie, String content) {
        this.appid = appid;
        this.leibie = leibie;
        this.content = content;
    }

    /**
     * leibie and content go through Util.enCoderGb2312 while appid is inserted unchanged; a throw
     * from that step happens before any network call and still ends as CODE_ER.
     */
    private String getUrl() throws UnsupportedEncodingException {
        return String.format("http://%s/APP/BaoXiu/BaoXiuSave.asp?APPID=%s&leibie=%s&content=%s",Hawk.get("key_ip",""), appid, Util.enCoderGb2312(leibie), Util.enCoderGb2312(content));
    }

    @Override
    public void run() {

        BaoxiushenqingEvent event = new BaoxiushenqingEvent();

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

        // Reached on both paths; on failure result stays unassigned and code is CODE_ER.
        EventBus.getDefault().post(event);
    }


}
