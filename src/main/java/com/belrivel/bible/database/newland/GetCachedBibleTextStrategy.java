/*
 * Serves the same lookups as the parsing strategy from rows loaded through BibleTextRepository.
 * Roll names map straight from entities. Verse lines are extracted from a stored section's text
 * with the same regex the parsing strategy uses, so both return "chapter:verse text" strings.
 */
package com.belrivel.bible.database.newland;

import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.database.table.BibleRollEntity;
import com.belrivel.bible.database.table.BibleSectionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetCachedBibleTextStrategy implements GetBibleTextStrategy {

    @Override
    public List<String> getRollList(String bibleId, String bookId) {
        List<BibleRollEntity> allRollList = BibleTextRepository.getAllRollList(bibleId, bookId);
        List<String> rollList = new ArrayList<>(allRollList.size());
        for (BibleRollEntity entity : allRollList) {
            rollList.add(entity.getRollName());
        }
        return rollList;
    }

    @Override
    public List<String> getSectionList(String bibleId, String bookId, int rollIndex) {
        // Rows are fetched by bible id and roll index only; bookId is not passed to the
        // repository.
        List<BibleSectionEntity> allSectionList = BibleTextRepository.getAllSectionList(bibleId, rollIndex);
        List<String> sectionList = new ArrayList<>(allSectionList.size());
        for (BibleSectionEntity entity : allSectionList) {
            // Each item is the entity's stored section content, taken as is.
            sectionList.add(entity.getSectionContent());
        }
        return sectionList;
    }

    @Override
    public List<String> getPartList(String bibleId, String bookId, int rollIndex, int sectionIndex) {
        List<BibleSectionEntity> allSectionList = BibleTextRepository.getAllSectionList(bibleId, rollIndex);

        List<String> partList = new ArrayList<>();
        // An out-of-range sectionIndex throws IndexOutOfBoundsException from get.
        BibleSectionEntity entity = allSectionList.get(sectionIndex);
        String sectionContent = entity.getSectionContent();

        String partReg = "[0-9]+:[0-9]+\\s*.*?\\n";
        Pattern pattern = Pattern.compile(partReg);
        Matcher matcher = pattern.matcher(sectionContent);
        while (matcher.find()) {
            //去除每个字符串尾部的换行符号
            String group = matcher.group().substring(0, matcher.group().length() - 1);
            partList.add(group);
        }

        return partList;
    }
}
