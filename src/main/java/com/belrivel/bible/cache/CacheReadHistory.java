/*
 * Remembers the reading position per bible version: roll title, roll, section and part indices and
 * the read content are stored under keys suffixed with the version name. Saving takes the name
 * explicitly, while every getter uses CacheBibleVersion.getBibleName, so reads target the
 * currently selected version. A missing title or content falls back to data from BookReadUtil, and
 * a separate counter shared by all versions accumulates reading time.
 */
package com.belrivel.bible.cache;

import android.text.TextUtils;

import com.android.baseLib.cache.IntCache;
import com.android.baseLib.cache.LongCache;
import com.android.baseLib.cache.StringCache;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.utils.BookReadUtil;

import java.util.List;

public class CacheReadHistory {
    private static final String BIBLE_READ_ROLL_TITLE = "bible_read_roll_title_";
    private static final String BIBLE_READ_CONTENT = "bible_read_content_";
    private static final String BIBLE_READ_ROLL_INDEX = "bible_selected_roll_index_";
    private static final String BIBLE_READ_SECTION_INDEX = "bible_selected_section_index_";
    private static final String BIBLE_READ_PART_INDEX = "bible_selected_part_index_";
    private static final String BIBLE_READ_TIME = "bible_read_time";

    public static void saveReadData(String bibleRollTitle, int rollIndex, int sectionIndex, int partIndex, String readContent, String bibleName) {
        StringCache.put(BIBLE_READ_ROLL_TITLE + bibleName, bibleRollTitle);
        IntCache.putInt(BIBLE_READ_ROLL_INDEX + bibleName, rollIndex);
        IntCache.putInt(BIBLE_READ_SECTION_INDEX + bibleName, sectionIndex);
        IntCache.putInt(BIBLE_READ_PART_INDEX + bibleName, partIndex);
        StringCache.put(BIBLE_READ_CONTENT + bibleName, readContent);
    }


    public static String getRollTitle() {
        String rollTitle = StringCache.get(BIBLE_READ_ROLL_TITLE + CacheBibleVersion.getBibleName());
        // When no title was saved, the saved roll index picks an entry from BookReadUtil's roll
        // list; an index outside the list, or an empty list, gives "".
        if (!TextUtils.isEmpty(rollTitle)) return rollTitle;

        List<String> rollList = BookReadUtil.getRollList();
        if (EmptyUtils.assertNotEmpty(rollList)) {
            int readRollIndex = getReadRollIndex();
            if (readRollIndex >= 0 && readRollIndex < rollList.size()) {
                return rollList.get(getReadRollIndex());
            }
        }
        return "";
    }

    public static int getReadRollIndex() {
        // Defaults to 0, the first roll, when nothing was saved for this version; the section and
        // part getters below use the same default.
        return IntCache.getInt(BIBLE_READ_ROLL_INDEX + CacheBibleVersion.getBibleName(), 0);
    }

    public static int getReadSecIndex() {
        return IntCache.getInt(BIBLE_READ_SECTION_INDEX + CacheBibleVersion.getBibleName(), 0);
    }

    public static int getReadPartIndex() {
        return IntCache.getInt(BIBLE_READ_PART_INDEX + CacheBibleVersion.getBibleName(), 0);
    }

    public static String getReadContent() {
        String readContent = StringCache.get(BIBLE_READ_CONTENT + CacheBibleVersion.getBibleName());
        if (!TextUtils.isEmpty(readContent)) return readContent;

        // Falls back to the first part of roll 0, section 0; if that list is empty, the stored
        // value, null or "", is returned as is.
        List<String> partList = BookReadUtil.getPartList(0, 0);
        return EmptyUtils.assertNotEmpty(partList) ? partList.get(0) : readContent;
    }

    /**
     * 累加阅读时间
     */
    public static void saveReadTime(long time) {
        // Adds to the stored total: with 120 stored, saveReadTime(30) leaves 150.
        LongCache.putLongCache(BIBLE_READ_TIME, time + getReadTime());
    }

    public static long getReadTime() {
        return LongCache.getLongCache(BIBLE_READ_TIME, 0L);
    }
}
