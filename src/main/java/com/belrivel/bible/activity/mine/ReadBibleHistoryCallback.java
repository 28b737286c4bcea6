package com.belrivel.bible.activity.mine;

/**
 * Implemented by the reader that hosts ReadContentFragment: the fragment reports the verse now in
 * view, and the host shows it and saves it as reading history.
 */
public interface ReadBibleHistoryCallback {

    void sectionChange(int rollId, String rollName, int sectionId, int partId, String partContent);
}
