package com.belrivel.bible.model;

import com.belrivel.bible.model.BibleBook.BibleRollModel;

/**
 * A book of the volume list, read for its bold title. It is the same item as
 * BibleRollModel.TestamentsBean (the same request), whose boldTitle holds b_title.
 */
public class VolumeTitleBean extends BibleRollModel.TestamentsBean {

    public String getB_title() {
        return getBoldTitle();
    }
}
