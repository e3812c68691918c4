/*
 * Gson target for the calendar reply, where titles wraps xiaolilist arrays.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 校历列表 (XiaoLi/XiaoLiList.asp).
 * Reply shape: {"result":1,"titles":[{"xiaolilist":[{"id":..,"title":..,"author":..,"datetime":..,
 * "plantype":..}]}]}
 */
public class XiaoliListResult extends BaseResult {
    private List<XiaolisEntity> titles;

    public List<XiaolisEntity> getTitles() {
        return titles;
    }

    public static class XiaolisEntity {
        /**
         * Rows parse straight into XiaoLiListBean, with no separate entry class.
         */
        private List<XiaoLiListBean> xiaolilist;

        public List<XiaoLiListBean> getXiaolilist() {
            return xiaolilist;
        }
    }
}
