/*
 * Contract for reading a book's hierarchy: the rolls of a book, the sections of a roll chosen by
 * index, and the verse lines of a section chosen by index.
 */
package com.belrivel.bible.database.newland;

import java.util.List;

public interface GetBibleTextStrategy {

    List<String> getRollList(String bibleId, String bookId);

    List<String> getSectionList(String bibleId, String bookId, int rollIndex);

    List<String> getPartList(String bibleId, String bookId, int rollIndex, int sectionIndex);
}
