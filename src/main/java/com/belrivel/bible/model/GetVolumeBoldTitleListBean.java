/*
 * Carries two VolumeTitleBean lists, one for each testament, in one Serializable object so the
 * pair can travel together. Neither list is created here, so each is null until set.
 */
package com.belrivel.bible.model;

import java.io.Serializable;
import java.util.List;

public class GetVolumeBoldTitleListBean implements Serializable {
    private List<VolumeTitleBean> newTestaments;
    private List<VolumeTitleBean> oldTestaments;

    public List<VolumeTitleBean> getNewTestaments() {
        return newTestaments;
    }

    public void setNewTestaments(List<VolumeTitleBean> newTestaments) {
        this.newTestaments = newTestaments;
    }

    public List<VolumeTitleBean> getOldTestaments() {
        return oldTestaments;
    }

    public void setOldTestaments(List<VolumeTitleBean> oldTestaments) {
        this.oldTestaments = oldTestaments;
    }
}
