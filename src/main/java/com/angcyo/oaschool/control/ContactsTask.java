/*
 * Loads the address-book entries for group zuming from TongXinLu/tongxinlu.asp, decodes the GBK
 * reply, parses it with the shared Gson into a ContactsResult and posts a ContactsEvent. Any
 * failure along the way posts the event with CODE_ER and result unassigned.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.ContactsEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.ContactsResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.angcyo.oaschool.util.Util;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 通讯录
 */
public class ContactsTask extends TaskRunnable {

    private String appid;
    private String zuming;

    public ContactsTask(String appid, String zuming) {
        this.appid = appid;
        this.zuming = zuming;
    }

    private String getUrl() throws UnsupportedEncodingException {
        // zuming passes through Util.enCoderGb2312 while appid is inserted as given; that step may
        // throw UnsupportedEncodingException, which run() catches and reports as CODE_ER.
        return String.format("http://%s/APP/TongXinLu/tongxinlu.asp?APPID=%s&zuming=%s",Hawk.get("key_ip",""), appid, Util.enCoderGb2312(zuming));
    }

    @Override
    public void run() {
        ContactsEvent event = new ContactsEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");

            event.result = JsonUtils.getGson().fromJson(response,ContactsResult.class);
            // Set only after the parse returns without an exception, so CODE_OK means both the
            // download and the parsing completed.
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();

            event.code = RConstant.CODE_ER;
        }

        EventBus.getDefault().post(event);
    }


}
