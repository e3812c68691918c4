/*
 * Fetches one page of sent e-mails for an appid and posts the parsed EmailGuanLiListResult in an
 * EmailGuanLiEvent. The event is marked with loadMore so the subscriber knows which flag to clear.
 * run only reads the static page.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.EmailGuanLiEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.EmailGuanLiListResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 已发邮件. A refresh asks for page 1, a load-more for the page after the last one
 * loaded; the screen calls resetPage() after a successful refresh and increment() after a
 * successful load-more.
 */
public class EmailGuanLiListTask extends TaskRunnable {
    /**
     * The last page loaded.
     */
    private static int page = 1;

    private String appid;
    /**
     * False for a refresh, true for a load-more; it picks the page asked for.
     */
    private boolean loadMore;

    public EmailGuanLiListTask(String appid) {
        this.appid = appid;
        this.loadMore = false;
    }

    public EmailGuanLiListTask(String appid, boolean loadMore) {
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
     * Example: after a refresh page is 1, so a load-more asks for page 2; after that succeeds and
     * increment runs, the next asks for page 3. The host is read from Hawk under key_ip on every
     * call.
     */
    private String getUrl() {
        return String.format("http://%s/APP/Email/GuanLiList.asp?APPID=%s&page=%s",
                Hawk.get("key_ip", ""), appid, loadMore ? page + 1 : 1);
    }

    @Override
    public void run() {
        EmailGuanLiEvent event = new EmailGuanLiEvent();
        // Set before the request, so even a failed event tells the subscriber which kind of load
        // ended.
        event.loadMore = loadMore;
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The response bytes are decoded as GBK before parsing.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, EmailGuanLiListResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // Any network, decoding or parsing failure leaves result unset.
            event.code = RConstant.CODE_ER;
        }
        // One event is posted per run, success or not.
        EventBus.getDefault().post(event);
    }
}
