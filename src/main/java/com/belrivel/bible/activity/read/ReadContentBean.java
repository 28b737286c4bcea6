/*
 * Holds a list of BibleReadContentModel parts, set at construction or through the setter and
 * stored as the same reference it was given.
 */
package com.belrivel.bible.activity.read;

import com.belrivel.bible.model.BibleBook.BibleReadContentModel;

import java.util.List;

public class ReadContentBean {
    private List<BibleReadContentModel> partList;

    public ReadContentBean(List<BibleReadContentModel> partList) {
        this.partList = partList;
    }

    public List<BibleReadContentModel> getPartList() {
        return partList;
    }

    public void setPartList(List<BibleReadContentModel> partList) {
        this.partList = partList;
    }
}
