package com.angcyo.oaschool.mode.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Its Observer callback is empty, so updates leave this group unchanged.
 */
public class ZhouLiGroup extends Observable implements Observer {
    private String datetime;
    private String xingqi;
    /**
     * Starts as an empty list, unlike ZhouliListResult.ZhouLi, whose data starts null.
     */
    private List<ZhouliItem> data = new ArrayList<ZhouliItem>();

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getXingqi() {
        return xingqi;
    }

    public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }

    public List<ZhouliItem> getData() {
        return data;
    }

    public void setData(List<ZhouliItem> data) {
        this.data = data;
    }

    /**
     * Intentionally no-op, and the notification payload is ignored.
     */
    @Override
    public void update(Observable observable, Object o) {

    }
}
