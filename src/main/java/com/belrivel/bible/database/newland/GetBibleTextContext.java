/*
 * Picks, on every call, between the database-backed strategy and the text-parsing strategy. It
 * uses the cached one only when BibleTextRepository reports the bible's data as complete. Each
 * method checks again and creates a fresh strategy, so no state is held here and a change in
 * completeness takes effect on the next call.
 */
package com.belrivel.bible.database.newland;

import com.belrivel.bible.database.BibleTextRepository;

import java.util.List;

public class GetBibleTextContext {

    public List<String> getRollList(String bibleId, String bookId) {
        if (BibleTextRepository.validateDataComplete(bibleId)) {
            return new GetCachedBibleTextStrategy().getRollList(bibleId, bookId);
        } else {
            return new GetAnalyzeBibleTextStrategy().getRollList(bibleId, bookId);
        }

    }

    public List<String> getSectionList(String bibleId, String bookId, int rollIndex) {
        if (BibleTextRepository.validateDataComplete(bibleId)) {
            return new GetCachedBibleTextStrategy().getSectionList(bibleId, bookId, rollIndex);
        } else {
            return new GetAnalyzeBibleTextStrategy().getSectionList(bibleId, bookId, rollIndex);
        }
    }

    public List<String> getPartList(String bibleId, String bookId, int rollIndex, int sectionIndex) {
        if (BibleTextRepository.validateDataComplete(bibleId)) {
            return new GetCachedBibleTextStrategy().getPartList(bibleId, bookId, rollIndex, sectionIndex);
        } else {
            return new GetAnalyzeBibleTextStrategy().getPartList(bibleId, bookId, rollIndex, sectionIndex);
        }
    }
}
