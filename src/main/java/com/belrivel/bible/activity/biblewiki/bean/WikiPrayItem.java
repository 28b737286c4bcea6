/*
 * Holds one page of the prayer wall as a list of getter-only ListBean rows. Nothing here filters
 * the rows, so the open and open_status checks fall to the code that reads them.
 */
package com.belrivel.bible.activity.biblewiki.bean;

import java.util.List;

/**
 * One page of the public prayer wall. Only items with open 1 and open_status 2 are shown.
 */
public class WikiPrayItem {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One prayer on the wall: its text in comment, the poster's nickname and imageid, and its two
     * visibility codes.
     */
    public static class ListBean {
        /**
         * A primitive, so a row whose id is never filled reads as 0.
         */
        private long id;
        private String comment;
        private String create_time;
        private String nickname;
        private String imageid;
        private int open;
        private int open_status;

        public long getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImageid() {
            return imageid;
        }

        public int getOpen() {
            return open;
        }

        public int getOpen_status() {
            return open_status;
        }
    }
}
