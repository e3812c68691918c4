/*
 * Fetches version data from the configured server, parses it with Gson into a VerSionResult and
 * always posts one VersionEvent with either that result or an error code.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.VersionEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.mode.bean.VerSionResult;
import com.angcyo.oaschool.util.JsonUtils;
import com.angcyo.oaschool.util.OkHttpClientManager;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

public class VersionTask extends TaskRunnable {

    private String getUrl() {
        return String.format("http://%s/APP/index/oaversion.asp", Hawk.get("key_ip", ""));
    }

    @Override
    public void run() {
        VersionEvent event = new VersionEvent();
        try {
            String url = getUrl();
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            String response = new String(bytes, "gbk");
            // Parse errors are also caught below, so malformed JSON is reported as CODE_ER rather
            // than crashing the task.
            event.result = JsonUtils.getGson().fromJson(response, VerSionResult.class);
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
