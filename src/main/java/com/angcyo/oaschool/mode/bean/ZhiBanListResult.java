/*
 * Gson target for the duty roster, where titles wraps zhibanlist arrays.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 值日值班 (XiaoLi/ZhiBanList.asp).
 * Reply shape: {"result":1,"titles":[{"zhibanlist":[{"id":..,"title":..,"datetime":..}]}]}
 */
public class ZhiBanListResult extends BaseResult {
    private List<ZhibansEntity> titles;

    public List<ZhibansEntity> getTitles() {
        return titles;
    }

    public static class ZhibansEntity {
        /**
         * Rows parse straight into ZhiBanListBean.
         */
        private List<ZhiBanListBean> zhibanlist;

        public List<ZhiBanListBean> getZhibanlist() {
            return zhibanlist;
        }
    }
}
