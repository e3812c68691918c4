/*
 * Runs one blocking GET against BaoXiuDelQuan.asp on the host stored under Hawk key "key_ip",
 * decodes the reply as GBK, parses it into a BaseResult and posts a BaoxiuchuliDelQuanXianEvent on
 * EventBus; run() holds the calling thread for the whole request.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.BaoxiuchuliDelQuanXianEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.BaseResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 权限
 */
public class BaoxiuchuliDelQuanxianTask extends TaskRunnable {

    private String appid;
    private String id;

    public BaoxiuchuliDelQuanxianTask(String appid, String id) {
        this.appid = appid;
        this.id = id;
    }

    private String getUrl()
    {
        // appid and id are put into the query as given, with no Util.enCoderGb2312 step, and the
        // host is read from Hawk each time the URL is built.
        return String.format("http://%s/APP/BaoXiu/BaoXiuDelQuan.asp?APPID=%s&id=%s",Hawk.get("key_ip",""), appid, id);
    }

    @Override
    public void run() {
        BaoxiuchuliDelQuanXianEvent event = new BaoxiuchuliDelQuanXianEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response,BaseResult.class);
            // CODE_OK is set only after both the download and the Gson parse return; a network,
            // charset or JSON error jumps to the catch with result unassigned.
            event.code = RConstant.CODE_OK;

        } catch (Exception e) {
            e.printStackTrace();

            event.code = RConstant.CODE_ER;
        }

        // The event is posted on both paths, so subscribers must check code before reading result.
        EventBus.getDefault().post(event);
    }


}
