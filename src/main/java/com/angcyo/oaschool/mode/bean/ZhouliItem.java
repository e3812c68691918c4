/*
 * Mutable calendar entry with the same five text fields as XiaoLiListBean, filled through setters.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.Observable;
import java.util.Observer;

/**
 * 周历项: one entry of a ZhouLiGroup day, copied from a XiaoLiListBean. Like ZhouLiGroup its
 * Observer callback is empty.
 */
public class ZhouliItem extends Observable implements Observer {
    private String id;
    private String title;
    private String author;
    private String datetime;
    /**
     * Copied as text; nothing here checks or converts it.
     */
    private String plantype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getPlantype() {
        return plantype;
    }

    public void setPlantype(String plantype) {
        this.plantype = plantype;
    }

    /**
     * Receives notifications without changing any field. This class never calls setChanged or
     * notifyObservers itself, so it sends none of its own.
     */
    @Override
    public void update(Observable observable, Object o) {

    }
}
