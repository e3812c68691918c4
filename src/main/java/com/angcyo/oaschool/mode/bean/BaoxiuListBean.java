/*
 * Mutable repair-list row with the same five text fields as a BaoxiuListEntity, filled through
 * setters.
 */
package com.angcyo.oaschool.mode.bean;

/**
 * 报修列表项, kept by DataControl in arrival order.
 */
public class BaoxiuListBean {
    private String id;
    private String author;
    private String title;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    private String datetime;
    /**
     * Text flag; BaoxiuListRecycleAdapter shows the new mark only when it equals "1".
     */
    private String isnew;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }
}
