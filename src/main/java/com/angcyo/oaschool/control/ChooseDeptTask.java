/*
 * Downloads the user grouping list from TongZhi/yonghufenzu.asp for an appid and posts a
 * ChooseDeptEvent with the GBK-decoded reply text unparsed; a network or decoding error posts the
 * event with CODE_ER instead.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.ChooseDeptEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

public class ChooseDeptTask extends TaskRunnable {
    private String appid;

    private boolean loadMore;

    public ChooseDeptTask(String appid) {
        this.appid = appid;
        // The one-argument constructor is equivalent to passing loadMore as false.
        this.loadMore = false;
    }

    public ChooseDeptTask(String appid, boolean loadMore) {
        this.appid = appid;
        this.loadMore = loadMore;
    }

    private String getUrl() {
        // Only appid is sent, unencoded; the host comes from Hawk key "key_ip" when run()
        // executes, so a changed server address also applies to tasks built earlier.
        return String.format("http://%s/APP/TongZhi/yonghufenzu.asp?APPID=%s",Hawk.get("key_ip",""), appid);
    }

    @Override
    public void run() {
        ChooseDeptEvent event = new ChooseDeptEvent();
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

        EventBus.getDefault().post(event);
    }


}
