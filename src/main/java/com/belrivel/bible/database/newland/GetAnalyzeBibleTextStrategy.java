/*
 * Derives a book's structure by running regular expressions over its raw text from BookReadUtil.
 * Roll titles come from BibleRollTitleCache. Section titles are lines made of a roll title
 * followed by a number. Verse lines are cut from the span between one section title and the next.
 * getPartList depends on getSectionContent, which calls getSectionList, so one verse lookup
 * fetches the book text twice and scans it more than once.
 */
package com.belrivel.bible.database.newland;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.cache.BibleRollTitleCache;
import com.belrivel.bible.utils.BookReadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
* 解析圣经TXT文件获取圣经文本内容
* */
public class GetAnalyzeBibleTextStrategy implements GetBibleTextStrategy {


    @Override
    public List<String> getRollList(String bibleId, String bookId) {
        return BibleRollTitleCache.getRollTitleList(bibleId, bookId);
    }

    @Override
    public List<String> getSectionList(String bibleId, String bookId, int rollIndex) {
        List<String> sectionTitleList = new ArrayList<>();
        List<String> rollTitleList = BibleRollTitleCache.getRollTitleList(bibleId, bookId);
        if (EmptyUtils.assertNotEmpty(rollTitleList)) {
            // An out-of-range rollIndex throws here, while an empty roll list skips the block and
            // gives an empty list.
            String rollTitle = rollTitleList.get(rollIndex);
            // The roll title enters the pattern unescaped. For title "T", the line "T 12\n"
            // matches, and once its newline is cut it gives "T 12". The lazy digit run still has
            // to reach the newline, so multi-digit numbers match whole.
            String rollSectionTitleReg = rollTitle + "\\s*?[0-9]+?\\n";
            Pattern pattern = Pattern.compile(rollSectionTitleReg);
            Matcher matcher = pattern.matcher(BookReadUtil.getTxtContent(bibleId, bookId));

            while (matcher.find()) {
                //去除每个字符串尾部的换行符号
                String group = matcher.group().substring(0, matcher.group().length() - 1);
                sectionTitleList.add(group);
            }
        }
        return sectionTitleList;
    }

    @Override
    public List<String> getPartList(String bibleId, String bookId, int rollIndex, int sectionIndex) {
        List<String> partList = new ArrayList<>();
        // Matches a line that starts with chapter:verse digits, so "3:16 text\n" becomes "3:16
        // text". A last line with no trailing newline is not captured.
        String partReg = "[0-9]+:[0-9]+\\s*.*?\\n";
        Pattern pattern = Pattern.compile(partReg);
        String sectionContent = getSectionContent(rollIndex, sectionIndex, bibleId, bookId);
        Matcher matcher = pattern.matcher(sectionContent);
        while (matcher.find()) {
            //去除每个字符串尾部的换行符号
            String group = matcher.group().substring(0, matcher.group().length() - 1);
            partList.add(group);
        }
        return partList;
    }

    /*根据本书 - 卷 - 章的索引值获取具体的章节内容*/
    private String getSectionContent(int rollIndex, int sectionIndex, String bibleId, String bookId) {
        String bookContent = BookReadUtil.getTxtContent(bibleId, bookId);
        String result = "";
        List<String> rollTitleList = BibleRollTitleCache.getRollTitleList(bibleId, bookId);
        if (EmptyUtils.assertNotEmpty(rollTitleList)) {
            // Section titles are recomputed from the text, so sectionIndex counts in the same
            // order that getSectionList returns.
            List<String> sectionTitleList = getSectionList(bibleId, bookId, rollIndex);
            String sectionTitle = sectionTitleList.get(sectionIndex);
            String nextSectionTitle = "";
            //当前节不是最后一个节的话，那么他的结尾肯定是另一个节的开始。
            if (sectionIndex + 1 < sectionTitleList.size()) {
                nextSectionTitle = sectionTitleList.get(sectionIndex + 1);
            } else {
                //如果是最后一个节的话，那么他的结尾就是下一卷的第一个节
                //如果当前节所在卷也是最后一卷的话，就不再继续获取了
                if (rollIndex + 1 < rollTitleList.size()) {
                    //相邻卷的第一节的节名目前只有标题，如果加一个1.就可以正则匹配到
                    nextSectionTitle = rollTitleList.get(rollIndex + 1) + " 1";
                }
            }

            Pattern pattern;
            Matcher matcher;
                if (!nextSectionTitle.equals("")) {
                    // The title strings are regex source too. With "T 1" and "T 2" the pattern is
                    // "T 1(.*?\n)*T 2\n", which takes whole lines from the current title up to and
                    // including the next title line, so the result ends with that next title.
                    String reg = sectionTitle + "(.*?\\n)*" + nextSectionTitle + "\n";
                    pattern = Pattern.compile(reg);
                    matcher = pattern.matcher(bookContent);
                } else {
                    //把空格当作last
                    String reg = sectionTitle + "(.*?\\s)*";
                    pattern = Pattern.compile(reg);
                    // The appended space gives the final line trailing whitespace, so the
                    // "(.*?\s)*" repetition can run through to the end of the text.
                    matcher = pattern.matcher(bookContent + " ");
                }
                // Only the last match is kept; with no match the result stays an empty string.
                while (matcher.find()) {
                    result = matcher.group();
                }

        }


        return result;
    }
}
