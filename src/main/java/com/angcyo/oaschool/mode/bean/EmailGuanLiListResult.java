/*
 * Gson target for the sent e-mail list. titles holds wrappers, each with a shoujianList array of
 * rows. Each row carries id, author, title, datetime, the isnew flag and ontop, all as read-only
 * text.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 已发邮件 (Email/GuanLiList.asp).
 * Reply shape: {"result":1,"titles":[{"shoujianList":[{"id":..,"author":..,"title":..,
 * "datetime":..,"isnew":..,"ontop":..}]}]}; an empty shoujianList means no (more) items.
 */
public class EmailGuanLiListResult extends BaseResult {
    /**
     * Null if the reply lacks titles, so check it before indexing.
     */
    private List<EmailsEntity> titles;

    public List<EmailsEntity> getTitles() {
        return titles;
    }

    public static class EmailsEntity {
        /**
         * The JSON key for sent mail is shoujianList. Gson fills the field only while its name
         * matches that key exactly.
         */
        private List<ShoujianListEntity> shoujianList;

        public List<ShoujianListEntity> getShoujianList() {
            return shoujianList;
        }

        public static class ShoujianListEntity {
            private String id;
            private String author;
            private String title;
            private String datetime;
            private String isnew;
            /**
             * Text, not a boolean; EmailListBean's comparator treats only "1" as pinned.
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
