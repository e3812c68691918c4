package com.angcyo.oaschool.mode.bean;

/**
 * 校历项: one entry of the school calendar list and of a week calendar day.
 */
public class XiaoLiListBean {
    private String id;
    private String title;
    private String author;
    private String datetime;
    private String plantype;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getPlantype() {
        return plantype;
    }
}
