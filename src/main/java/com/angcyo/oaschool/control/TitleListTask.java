package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.TitleEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.TitleListResult;
import com.angcyo.oaschool.util.Constant;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

/**
 * 通知: the notices this user received. A refresh asks for page 1, a load-more for the page after the last one
 * loaded; the screen calls resetPage() after a successful refresh and increment() after a
 * successful load-more.
 */
public class TitleListTask extends TaskRunnable {
    /**
     * The last page loaded.
     */
    private static int page = 1;

    private String appid;
    private boolean loadMore;

    public TitleListTask(String appid) {
        this.appid = appid;
        this.loadMore = false;
    }

    public TitleListTask(String appid, boolean loadMore) {
        this.appid = appid;
        this.loadMore = loadMore;
    }

    public static void increment() {
        page++;
    }

    public static void resetPage() {
        page = 1;
    }

    private String getUrl() {
        return String.format("http://%s/APP" + Constant.TongZhiTongZhiList + "?APPID=%s&page=%s",
                Hawk.get("key_ip", ""), appid, loadMore ? page + 1 : 1);
    }

    @Override
    public void run() {
        TitleEvent event = new TitleEvent();
        event.loadMore = loadMore;
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");
            event.result = JsonUtils.getGson().fromJson(response, TitleListResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
