/*
 * Shares one OkHttpClient across all tasks for blocking GETs.
 */
package com.angcyo.oaschool.util;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 共用的 OkHttpClient, 同步请求, 在工作线程中调用
 */
public class OkHttpClientManager {

    private static OkHttpClient client = new OkHttpClient();

    /**
     * GET 请求, 返回响应体的字节; 非 2xx 响应抛出 IOException
     */
    public static byte[] getAsBytes(String url) throws IOException {
        // execute() blocks the calling thread until the reply arrives, or throws IOException.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response.code());
        }
        // bytes() reads the whole body into memory. Decoding is left to callers, which use GBK.
        return response.body().bytes();
    }
}
