/*
 * Submits one email as a single GET request and reports the outcome through EventBus. The
 * constructor stores the form values, and run builds the URL, fetches the response bytes and posts
 * one PushEmailEvent. The event is posted after both the success and the failure path, so a
 * subscriber hears back once per run.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.PushEmailEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.angcyo.oaschool.util.Util;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

public class PushEmailTask extends TaskRunnable {
    private String appid;
    private String sendto;
    private String title;
    private String content;
    /**
     * Written into the URL as a plain number, with no encoding.
     */
    private int checkboxDuanxin;
    private String Tname;

    public PushEmailTask(String appid, String sendto, String title, String content, int checkboxDuanxin, String Tname) {
        this.appid = appid;
        this.sendto = sendto;
        this.title = title;
        this.content = content;
        this.checkboxDuanxin = checkboxDuanxin;
        this.Tname = Tname;
    }

    /**
     * The host comes from the Hawk entry key_ip. The four text values pass through
     * Util.enCoderGb2312, while appid and checkboxDuanxin are inserted as they are.
     */
    private String getUrl() throws UnsupportedEncodingException {
        return String.format("http://%s/APP/Email/savefile.asp?" +
                        "APPID=%s&sendto=%s&title=%s&content=%s&checkboxDuanxin=%s&Tname=%s",
                Hawk.get("key_ip", ""), appid, Util.enCoderGb2312(sendto),
                Util.enCoderGb2312(title), Util.enCoderGb2312(content), checkboxDuanxin,
                Util.enCoderGb2312(Tname));
    }

    @Override
    public void run() {
        PushEmailEvent event = new PushEmailEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The reply is decoded as GBK and stored unparsed. CODE_OK means only that no
            // exception was thrown, not that the server accepted the email.
            String response = new String(bytes, "gbk");
            event.result = response;
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
