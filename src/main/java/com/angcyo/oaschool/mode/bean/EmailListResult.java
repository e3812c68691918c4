/*
 * Gson target for the inbox reply. titles holds wrappers, each with a fajianList array of rows.
 * Each row carries id, author, title, datetime, isnew and ontop, all as read-only text.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 收件箱 (Email/EmailList.asp).
 * Reply shape: {"result":1,"titles":[{"fajianList":[{"id":..,"author":..,"title":..,
 * "datetime":..,"isnew":..,"ontop":..}]}]}; an empty fajianList means no (more) items.
 */
public class EmailListResult extends BaseResult {
    /**
     * Null if the reply lacks titles, so check it before indexing.
     */
    private List<EmailsEntity> titles;

    public List<EmailsEntity> getTitles() {
        return titles;
    }

    public static class EmailsEntity {
        /**
         * Inbox rows arrive under the key fajianList; renaming this field would leave it null
         * after parsing.
         */
        private List<FajianListEntity> fajianList;

        public List<FajianListEntity> getFajianList() {
            return fajianList;
        }

        public static class FajianListEntity {
            private String id;
            private String author;
            private String title;
            private String datetime;
            private String isnew;
            /**
             * Text; EmailListBean's comparator treats only "1" as pinned, so any other value sorts
             * as unpinned.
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
