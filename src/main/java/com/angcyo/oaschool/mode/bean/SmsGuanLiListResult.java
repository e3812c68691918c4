/*
 * Gson target for the sent SMS list. titles holds wrappers, each with a faxinList array of rows.
 * Each row carries id, author, title, datetime and the isnew flag, all as read-only text.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 已发短信 (DuanXin/GuanLiList.asp).
 * Reply shape: {"result":1,"titles":[{"faxinList":[{"id":..,"author":..,"title":..,
 * "datetime":..,"isnew":..}]}]}; an empty faxinList means no (more) items.
 */
public class SmsGuanLiListResult extends BaseResult {
    /**
     * Null if the reply lacks titles, so check it before indexing.
     */
    private List<SmssEntity> titles;

    public List<SmssEntity> getTitles() {
        return titles;
    }

    public static class SmssEntity {
        /**
         * Gson fills this only while its name matches the JSON key faxinList exactly.
         */
        private List<FaxinListEntity> faxinList;

        public List<FaxinListEntity> getFaxinList() {
            return faxinList;
        }

        public static class FaxinListEntity {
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
