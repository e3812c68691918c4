package com.angcyo.oaschool.control;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.event.DownEvent;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 下载新版本: saves the file at url into RConstant.filePath, under the last part of the url, and
 * posts a DownEvent with its fileFullPath (CODE_ER when the download or the write fails).
 */
public class DownTask extends TaskRunnable {

    private String url;

    public DownTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        DownEvent event = new DownEvent();
        try {
            byte[] bytes = OkHttpClientManager.getAsBytes(url);
            File dir = new File(RConstant.filePath);
            dir.mkdirs();
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            event.fileFullPath = file.getAbsolutePath();
            event.code = RConstant.CODE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            event.code = RConstant.CODE_ER;
        }
        EventBus.getDefault().post(event);
    }
}
