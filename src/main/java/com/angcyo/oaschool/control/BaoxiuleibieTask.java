/*
 * Fetches the repair categories for an appid, parses them as BaoxiuLeibieResult and posts them in
 * a BaoxiuleibieEvent, marked CODE_OK or CODE_ER.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.BaoxiuleibieEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.BaoxiuLeibieResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 报修类别.
 */
public class BaoxiuleibieTask extends TaskRunnable {

    private String appid;

    public BaoxiuleibieTask(String appid) {
        this.appid = appid;
    }

    /**
     * The host is read from Hawk under key_ip on every call, so a changed address applies to the
     * next task.
     */
    private String getUrl() {
        return String.format("http://%s/APP/BaoXiu/BaoXiuLeiBie.asp?APPID=%s", Hawk.get("key_ip", ""), appid);
    }

    @Override
    public void run() {
        BaoxiuleibieEvent event = new BaoxiuleibieEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The response bytes are decoded as GBK before parsing.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, BaoxiuLeibieResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // Any network, decoding or parsing failure ends here with result unset.
            event.code = RConstant.CODE_ER;
        }
        // One event is posted per run, whichever way it ended.
        EventBus.getDefault().post(event);
    }
}
