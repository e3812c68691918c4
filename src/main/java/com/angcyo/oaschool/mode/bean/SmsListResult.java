/*
 * Gson target for the received SMS reply. titles holds wrappers, each with a shouxinList array of
 * rows. Each row carries id, author, title, datetime and the isnew flag, all as read-only text.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 收到的短信 (DuanXin/DuanXinList.asp).
 * Reply shape: {"result":1,"titles":[{"shouxinList":[{"id":..,"author":..,"title":..,
 * "datetime":..,"isnew":..}]}]}; an empty shouxinList means no (more) items.
 */
public class SmsListResult extends BaseResult {
    /**
     * Null if the reply lacks titles, so check it before indexing.
     */
    private List<SmssEntity> titles;

    public List<SmssEntity> getTitles() {
        return titles;
    }

    public static class SmssEntity {
        /**
         * Gson fills this only while its name matches the JSON key shouxinList exactly.
         */
        private List<ShouxinListEntity> shouxinList;

        public List<ShouxinListEntity> getShouxinList() {
            return shouxinList;
        }

        public static class ShouxinListEntity {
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
