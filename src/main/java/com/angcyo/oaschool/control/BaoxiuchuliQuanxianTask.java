/*
 * Fetches a permission result from BaoXiuChuLiQuan.asp for the given appid and id, decodes the GBK
 * bytes, parses them into a BaseResult and posts a BaoxiuchuliQuanXianEvent. It follows the same
 * fetch, decode, parse and post sequence as the delete-permission task, differing only in script
 * path and event type.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.BaoxiuchuliQuanXianEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.BaseResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 报修处理权限
 */
public class BaoxiuchuliQuanxianTask extends TaskRunnable {

    private String appid;
    private String id;

    public BaoxiuchuliQuanxianTask(String appid, String id) {
        this.appid = appid;
        this.id = id;
    }

    private String getUrl()
    {
        return String.format("http://%s/APP/BaoXiu/BaoXiuChuLiQuan.asp?APPID=%s&id=%s",Hawk.get("key_ip",""), appid,id);
    }

    @Override
    public void run() {
        BaoxiuchuliQuanXianEvent event = new BaoxiuchuliQuanXianEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");
            // A JSON syntax error thrown by Gson is caught like any other exception, so a
            // malformed reply yields CODE_ER rather than CODE_OK.
            event.result = JsonUtils.getGson().fromJson(response,BaseResult.class);
            event.code = RConstant.CODE_OK;

        } catch (Exception e) {
            e.printStackTrace();

            event.code = RConstant.CODE_ER;
        }

        EventBus.getDefault().post(event);
    }


}
