/*
 * Read-only duty row of id, title and datetime text, filled by Gson.
 */
package com.angcyo.oaschool.mode.bean;

/**
 * 值日值班项.
 */
public class ZhiBanListBean {
    private String id;
    private String title;
    private String datetime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }
}
