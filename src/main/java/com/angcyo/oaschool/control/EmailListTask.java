/*
 * Fetches one page of received e-mails for an appid and posts the parsed EmailListResult in an
 * EmailEvent. The event is marked with loadMore so the subscriber knows which flag to clear. run
 * only reads the static page.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.EmailEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.EmailListResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 收件箱. A refresh asks for page 1, a load-more for the page after the last one
 * loaded; the screen calls resetPage() after a successful refresh and increment() after a
 * successful load-more.
 */
public class EmailListTask extends TaskRunnable {
    /**
     * The last page loaded.
     */
    private static int page = 1;

    private String appid;
    /**
     * False for a refresh, true for a load-more; it picks the page asked for.
     */
    private boolean loadMore;

    public EmailListTask(String appid) {
        this.appid = appid;
        this.loadMore = false;
    }

    public EmailListTask(String appid, boolean loadMore) {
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
     * Example: with page at 3, a load-more asks for page 4 and a refresh asks for page 1. The host
     * is read from Hawk under key_ip on every call.
     */
    private String getUrl() {
        return String.format("http://%s/APP/Email/EmailList.asp?APPID=%s&page=%s",
                Hawk.get("key_ip", ""), appid, loadMore ? page + 1 : 1);
    }

    @Override
    public void run() {
        EmailEvent event = new EmailEvent();
        // Set before the request, so a failed event still says which kind of load ended.
        event.loadMore = loadMore;
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            // The response bytes are decoded as GBK before parsing.
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, EmailListResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // Network, decoding or parsing failures end here with result unset.
            event.code = RConstant.CODE_ER;
        }
        // Posted after the try, so the subscriber hears of failures too.
        EventBus.getDefault().post(event);
    }
}
