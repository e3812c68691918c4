/*
 * Bean holding datetime and xingqi strings with a list of ZhouliItem entries, shaped like
 * ZhouliListResult.ZhouLi but listing ZhouliItem instead of XiaoLiListBean. It is both Observable
 * and Observer.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ZhouLiGroup extends Observable implements Observer {
    private String datetime;
    private String xingqi;
    /**
     * Starts as an empty ArrayList, so getData returns non-null unless setData is given null.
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

    @Override
    public void update(Observable observable, Object o) {

    }
}
