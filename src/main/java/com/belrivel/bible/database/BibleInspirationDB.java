/*
 * Holds one inspiration row as a plain bean. BibleInspirationDBDao fills it from a cursor through
 * the eleven-argument constructor or through the setters, and reads it back through the getters
 * when it binds insert and update statements. getHelpIndexList turns the joined bibleId and
 * partIndex strings into one HelpInspirationIndexBean per bible id. Both strings must be set, and
 * must agree in their number of entries, before it is called.
 */
package com.belrivel.bible.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One inspiration (note) on verses, a row of BIBLE_INSPIRATION_DB read and written by
 * BibleInspirationDBDao. bibleId, bookName and rollTitle hold one entry per bible joined with
 * ","; partIndex holds one group per bible joined with "-", each group's parts joined with ",".
 */
public class BibleInspirationDB implements Serializable {
    /**
     * Null until the row is inserted, when the DAO writes the new row id here. While it is null,
     * the DAO's hasKey reports false.
     */
    private Long _id;
    private String bibleId;
    private String bookName;
    private String inspirationContent;
    private String rollTitle;
    private String rollIndex;
    private String secIndex;
    private String partIndex;
    private String content;
    /**
     * 0 means no time is recorded.
     */
    private long saveTime;
    private String netId;
    /**
     * Edit-mode check state and the server's public flag; neither is a column.
     */
    private boolean isSelected;
    /**
     * The class is Serializable and neither flag is transient, so both flags travel with a
     * serialized copy even though the table does not store them.
     */
    private boolean isPublic;

    /**
     * Argument order is the column order that BibleInspirationDBDao.readEntity reads.
     */
    public BibleInspirationDB(Long _id, String bibleId, String bookName, String inspirationContent,
            String rollTitle, String rollIndex, String secIndex, String partIndex, String content,
            long saveTime, String netId) {
        this._id = _id;
        this.bibleId = bibleId;
        this.bookName = bookName;
        this.inspirationContent = inspirationContent;
        this.rollTitle = rollTitle;
        this.rollIndex = rollIndex;
        this.secIndex = secIndex;
        this.partIndex = partIndex;
        this.content = content;
        this.saveTime = saveTime;
        this.netId = netId;
    }

    public BibleInspirationDB() {
    }

    /**
     * Pairs the i-th bible id with the i-th "-" group of part indexes, the same split as
     * PartInChapterInfo.InspirationInChapterBean.getHelpIndexList.
     */
    public List<HelpInspirationIndexBean> getHelpIndexList() {
        // Splits the two strings in step: ids on "," and groups on "-". For bibleId "3,7" and
        // partIndex "1,2-5" the result is (3, [1, 2]) and (7, [5]).
        List<HelpInspirationIndexBean> indexList = new ArrayList<>();
        String[] bibleIds = bibleId.split(",");
        String[] partGroups = partIndex.split("-");
        // The loop runs over the ids, so partIndex needs at least as many "-" groups; fewer groups
        // throw ArrayIndexOutOfBoundsException. String.split drops trailing empty groups, so
        // "1,2-" counts as one group. A null bibleId or partIndex throws NullPointerException, and
        // an id that is not a plain integer makes parseInt throw NumberFormatException.
        for (int i = 0; i < bibleIds.length; i++) {
            // Arrays.asList returns a fixed-size list, so part ids cannot be added to or removed
            // from the returned beans.
            indexList.add(new HelpInspirationIndexBean(Integer.parseInt(bibleIds[i]),
                    Arrays.asList(partGroups[i].split(","))));
        }
        return indexList;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getBibleId() {
        return this.bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getInspirationContent() {
        return this.inspirationContent;
    }

    public void setInspirationContent(String inspirationContent) {
        this.inspirationContent = inspirationContent;
    }

    public String getRollTitle() {
        return this.rollTitle;
    }

    public void setRollTitle(String rollTitle) {
        this.rollTitle = rollTitle;
    }

    public String getRollIndex() {
        return this.rollIndex;
    }

    public void setRollIndex(String rollIndex) {
        this.rollIndex = rollIndex;
    }

    public String getSecIndex() {
        return this.secIndex;
    }

    public void setSecIndex(String secIndex) {
        this.secIndex = secIndex;
    }

    public String getPartIndex() {
        return this.partIndex;
    }

    public void setPartIndex(String partIndex) {
        this.partIndex = partIndex;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getNetId() {
        return this.netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
