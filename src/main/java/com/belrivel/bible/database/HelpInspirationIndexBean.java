package com.belrivel.bible.database;

import java.util.List;

/**
 * One bible id of an inspiration with the part indexes it marks in that bible.
 */
public class HelpInspirationIndexBean {
    private int bibleId;
    private List<String> partIds;

    public HelpInspirationIndexBean(int bibleId, List<String> partIds) {
        this.bibleId = bibleId;
        this.partIds = partIds;
    }

    public int getBibleId() {
        return bibleId;
    }

    public List<String> getPartIds() {
        return partIds;
    }
}
