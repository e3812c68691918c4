/*
 * Fetches one page of sent SMS for an appid and posts the parsed SmsGuanLiListResult in an
 * SmsGuanLiEvent. The event is marked with loadMore so the subscriber knows which flag to clear.
 * run only reads the static page.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.SmsGuanLiEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.SmsGuanLiListResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 已发短信. A refresh asks for page 1, a load-more for the page after the last one
 * loaded; the screen calls resetPage() after a successful refresh and increment() after a
 * successful load-more.
 */
public class SmsGuanLiListTask extends TaskRunnable {
    /**
     * The last page loaded.
     */
    private static int page = 1;

    private String appid;
    /**
     * False for a refresh, true for a load-more; it picks the page asked for.
     */
    private boolean loadMore;

    public SmsGuanLiListTask(String appid) {
        this.appid = appid;
        this.loadMore = false;
    }

    public SmsGuanLiListTask(String appid, boolean loadMore) {
        this.appid = appid;
        this.loadMore = loadMore;
    }

    public static void increment() {
        page++;
    }

    public static void resetPage() {
        page = 1;
    }

    /**
     * Example: after a refresh page is 1, so a load-more asks for page 2; if that fails, page
     * stays 1 and the next load-more asks for page 2 again. The host comes from Hawk under key_ip.
     */
    private String getUrl() {
        return String.format("http://%s/APP/DuanXin/GuanLiList.asp?APPID=%s&page=%s",
                Hawk.get("key_ip", ""), appid, loadMore ? page + 1 : 1);
    }

    @Override
    public void run() {
        SmsGuanLiEvent event = new SmsGuanLiEvent();
        // Set before the request, so a failed event still says which kind of load ended.
        event.loadMore = loadMore;
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The response bytes are decoded as GBK before parsing.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, SmsGuanLiListResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // Network, decoding or parsing failures end here with result unset.
            event.code = RConstant.CODE_ER;
        }
        // One event is posted per run, success or not.
        EventBus.getDefault().post(event);
    }
}
