package com.angcyo.oaschool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 常用工具方法
 */
public class Util {

    /**
     * Null and "" both count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetOk(Context context) {
        // getSystemService needs a Context, so this cannot run without one.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. Being connected still does not
        // prove the server can be reached.
        return info != null && info.isConnected();
    }

    /**
     * 服务器按 GB2312 解码请求参数
     */
    public static String enCoderGb2312(String str) throws UnsupportedEncodingException {
        // URLEncoder also turns a space into + and throws for an unknown charset name.
        return URLEncoder.encode(str, "gb2312");
    }

    /**
     * SD 卡根目录, 没有 SD 卡时用数据目录
     */
    public static String getSDPath() {
        // Mounted external storage comes first; otherwise the system data directory path is
        // returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return Environment.getDataDirectory().getPath();
    }
}
