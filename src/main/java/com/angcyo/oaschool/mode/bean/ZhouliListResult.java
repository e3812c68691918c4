/*
 * Models a week response: begindate and zhouci strings plus a list of ZhouLi days, each with
 * datetime, xingqi and a list of XiaoLiListBean entries, on top of the inherited int result.
 * Nothing is initialized, so callers check getZhouli and each getData for null before iterating.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 周历
 */
public class ZhouliListResult extends BaseResult {
    private String begindate;
    private String zhouci;
    private List<ZhouLi> zhouli;

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getZhouci() {
        return zhouci;
    }

    public void setZhouci(String zhouci) {
        this.zhouci = zhouci;
    }

    public List<ZhouLi> getZhouli() {
        return zhouli;
    }

    public void setZhouli(List<ZhouLi> zhouli) {
        this.zhouli = zhouli;
    }

    /**
     * ZhouLi is an inner, non-static class, so a ZhouLi can exist only with an enclosing
     * ZhouliListResult instance.
     */
    public class ZhouLi {
        private String datetime;
        private String xingqi;
        private List<XiaoLiListBean> data;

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

        public List<XiaoLiListBean> getData() {
            return data;
        }

        public void setData(List<XiaoLiListBean> data) {
            this.data = data;
        }
    }


}
