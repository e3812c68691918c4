/*
 * Gson instances can be used from several threads at once, so every parse shares this one.
 */
package com.angcyo.oaschool.util;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例
 */
public class JsonUtils {

    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
