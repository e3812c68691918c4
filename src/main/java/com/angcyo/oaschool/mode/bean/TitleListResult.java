/*
 * Gson target for notice list replies. titles holds wrappers, each with a gonggaoList array of
 * rows. Each row carries id, author, title, datetime, isnew and ontop, all as read-only text.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 通知列表 (TongZhiList.asp and GuanLiList.asp).
 * Reply shape: {"result":1,"titles":[{"gonggaoList":[{"id":..,"author":..,"title":..,
 * "datetime":..,"isnew":..,"ontop":..}]}]}; an empty gonggaoList means no (more) items.
 */
public class TitleListResult extends BaseResult {
    /**
     * Null if the reply lacks titles, so check it before indexing.
     */
    private List<TitlesEntity> titles;

    public List<TitlesEntity> getTitles() {
        return titles;
    }

    public static class TitlesEntity {
        /**
         * Gson fills this only while its name matches the JSON key gonggaoList exactly.
         */
        private List<GonggaoListEntity> gonggaoList;

        public List<GonggaoListEntity> getGonggaoList() {
            return gonggaoList;
        }

        public static class GonggaoListEntity {
            private String id;
            private String author;
            private String title;
            private String datetime;
            private String isnew;
            /**
             * Text; TitleListBean's comparator pins only "1", so any other value sorts by date.
             */
            private String ontop;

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

            public String getOntop() {
                return ontop;
            }
        }
    }
}
