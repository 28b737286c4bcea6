/*
 * Serializable wrapper around one list of MannaDataBean entries, read and replaced whole through
 * its getter and setter; the list may be null.
 */
package com.belrivel.bible.activity.biblewiki.bean;

import java.io.Serializable;
import java.util.List;

public class MannaListBean implements Serializable {


    private static final long serialVersionUID = 3140423637983752420L;
    private List<MannaDataBean> spiritGrainBOList;

    public List<MannaDataBean> getSpiritGrainBOList() {
        return spiritGrainBOList;
    }

    public void setSpiritGrainBOList(List<MannaDataBean> spiritGrainBOList) {
        this.spiritGrainBOList = spiritGrainBOList;
    }
}
