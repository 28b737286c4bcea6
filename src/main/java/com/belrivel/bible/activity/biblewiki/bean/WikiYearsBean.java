package com.belrivel.bible.activity.biblewiki.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the Bible timeline pictures, ordered by sort. Serializable because the request is
 * kept in the disk cache.
 */
public class WikiYearsBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<DataBean> bibleYearPicBoList;

    public List<DataBean> getBibleYearPicBoList() {
        return bibleYearPicBoList;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String picUrl;
        private int sort;

        public String getPicUrl() {
            return picUrl;
        }

        public int getSort() {
            return sort;
        }
    }
}
