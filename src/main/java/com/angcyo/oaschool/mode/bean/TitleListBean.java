package com.angcyo.oaschool.mode.bean;

import java.util.Comparator;

/**
 * 通知列表项, also the Comparator DataControl sorts the notice lists with: on-top items first,
 * then the newest datetime first.
 */
public class TitleListBean implements Comparator<TitleListBean> {
    private String id;
    private String author;
    private String title;
    private String datetime;
    private String isnew;
    private String ontop;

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

    public String getOntop() {
        return ontop;
    }

    public void setOntop(String ontop) {
        this.ontop = ontop;
    }

    /**
     * ontop "1" sorts before any other value; within the same ontop the later datetime
     * ("yyyy-MM-dd HH:mm" text) comes first.
     */
    @Override
    public int compare(TitleListBean lhs, TitleListBean rhs) {
        boolean l = "1".equals(lhs.ontop);
        boolean r = "1".equals(rhs.ontop);
        if (l != r) {
            return l ? -1 : 1;
        }
        return String.valueOf(rhs.datetime).compareTo(String.valueOf(lhs.datetime));
    }
}
