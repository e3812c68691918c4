/*
 * Gson target for the repair list reply, mirroring its nesting. titles is a list of wrappers, each
 * holding a baoXiulist array of rows. Callers reach the rows through titles, then baoXiulist.
 * Every row field is read-only text.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 报修列表 (BaoXiu/BaoXiuList.asp).
 * Reply shape: {"result":1,"titles":[{"baoXiulist":[{"id":..,"author":..,"title":..,
 * "datetime":..,"isnew":..}]}]}; an empty baoXiulist means no (more) items.
 */
public class BaoxiuListResult extends BaseResult {
    /**
     * Null if the reply lacks titles, so check it before indexing.
     */
    private List<BaoxiusEntity> titles;

    public List<BaoxiusEntity> getTitles() {
        return titles;
    }

    public static class BaoxiusEntity {
        /**
         * Gson maps by exact field name, so the capital X must match the JSON key or the list
         * stays null.
         */
        private List<BaoxiuListEntity> baoXiulist;

        public List<BaoxiuListEntity> getBaoXiulist() {
            return baoXiulist;
        }

        public static class BaoxiuListEntity {
            private String id;
            private String author;
            private String title;
            private String datetime;
            private String isnew;

            public String getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public String getTitle() {
                return title;
            }

            public String getDatetime() {
                return datetime;
            }

            public String getIsnew() {
                return isnew;
            }
        }
    }
}
