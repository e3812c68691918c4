/*
 * Models a response as a list of entities, each holding a list of receiver entries with renshu,
 * zhuyuan and zuming strings, on top of the inherited int result. Callers walk getTitles, then
 * getChooseReceiversList on each entity, to reach the entries.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

public class ChooseReceiverResult extends BaseResult {


    /**
     * Null until setTitles runs; getTitles returns this same list reference.
     */
    private List<ChooseReceiverListEntity> titles;

    public List<ChooseReceiverListEntity> getTitles() {
        return titles;
    }

    public void setTitles(List<ChooseReceiverListEntity> titles) {
        this.titles = titles;
    }

    public static class ChooseReceiverListEntity {
        /**
         * Stored as yonghuList, but read and written only through getChooseReceiversList and
         * setChooseReceiversList, so callers use those names.
         */
        private List<ChooseReceiverEntity> yonghuList;

        public List<ChooseReceiverEntity> getChooseReceiversList() {
            return yonghuList;
        }

        public void setChooseReceiversList(List<ChooseReceiverEntity> yonghuList) {
            this.yonghuList = yonghuList;
        }

        /**
         * Static nested, so an entry can be created without an enclosing ChooseReceiverListEntity
         * instance.
         */
        public static class ChooseReceiverEntity {
            private String renshu;
            private String zhuyuan;
            private String zuming;

            public String getRenshu() {
                return renshu;
            }

            public void setRenshu(String renshu) {
                this.renshu = renshu;
            }

            public String getZhuyuan() {
                return zhuyuan;
            }

            public void setZhuyuan(String zhuyuan) {
                this.zhuyuan = zhuyuan;
            }

            public String getZuming() {
                return zuming;
            }

            public void setZuming(String zuming) {
                this.zuming = zuming;
            }
        }
    }

}
