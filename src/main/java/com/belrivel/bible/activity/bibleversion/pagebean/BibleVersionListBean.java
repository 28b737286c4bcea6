/*
 * Holds one row of the Bible version list: either a group title or a Bible version, fixed by the
 * constructor used. The adapter reads getItemType to pick the layout, getBible and
 * getBibleTypeName for content, and getItemTypeCout to shape group corners. itemTypeCout stays 0
 * unless setItemTypeCout is called, which makes the adapter treat every non-first row as a middle
 * row.
 */
package com.belrivel.bible.activity.bibleversion.pagebean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;

public class BibleVersionListBean implements MultiItemEntity {

    /**
     * These values must match the types the adapter registers layouts for.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_BIBLE = 2;

    private int itemType;
    private String bibleTypeName;

    private int itemTypeCout;//表明有多少条内容

    private String typeTitle;
    private BibleVersionModel.BiblesBean bible;

    /**
     * A version row that also records its group name.
     */
    public BibleVersionListBean(BibleVersionModel.BiblesBean bible, String bibleTypeName) {
        this.bible = bible;
        itemType = TYPE_BIBLE;
        this.bibleTypeName = bibleTypeName;
    }

    /**
     * Builds a synthetic version row. With true it uses the built-in default constants and is
     * unselected. With false it copies the cached current version and is marked selected. Neither
     * case sets a group name.
     */
    public BibleVersionListBean(boolean isDefault) {

        if (isDefault) {
            bible = new BibleVersionModel.BiblesBean();
            bible.setId(Constants.BIBLE_DEFAULT_ID);
            bible.setS_name(Constants.BIBLE_DEFAULT_SIMPLE_NAME);
            bible.setName(Constants.BIBLE_DEFAULT_NAME);
            bible.setSelected(false);
        } else {
            bible = new BibleVersionModel.BiblesBean();
            bible.setId(CacheBibleVersion.getBibleId());
            bible.setS_name(CacheBibleVersion.getBibleSimpleName());
            bible.setName(CacheBibleVersion.getBibleName());
            bible.setSelected(true);
        }

        itemType = TYPE_BIBLE;

    }


    /**
     * A title row; bible stays null, which clearSelectState relies on to skip it.
     */
    public BibleVersionListBean(String title) {
        this.bibleTypeName = title;
        itemType = TYPE_TITLE;
    }

    public BibleVersionModel.BiblesBean getBible() {
        return bible;
    }

    public String getBibleTypeName() {
        return bibleTypeName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getItemTypeCout() {
        return itemTypeCout;
    }

    public void setItemTypeCout(int itemTypeCout) {
        this.itemTypeCout = itemTypeCout;
    }
}
