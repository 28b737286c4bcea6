/*
 * Caches one roll-title string per bible version under a name-suffixed key and reads it back with
 * a fallback: when the current version has no entry, the default version's entry is used instead.
 */
package com.belrivel.bible.cache;

import com.android.baseLib.cache.StringCache;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.utils.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class BibleRollTitleCache {

    private static final String BIBLE_ROLL_TITLE = "bible_roll_title_";

    /**
     * 保存版本名称对应的目录
     */
    public static void saveRollTitle(String rollTitle, String bibleName) {
        StringCache.put(BIBLE_ROLL_TITLE + bibleName, rollTitle);
    }

    public static boolean hasRollList(String defaultBibleName, String currentBibleName) {
        String rollTitle = StringCache.get(BIBLE_ROLL_TITLE + currentBibleName);
        if (EmptyUtils.assertEmpty(rollTitle)) {
            rollTitle = StringCache.get(BIBLE_ROLL_TITLE + defaultBibleName);
        }
        // True when either the current or the default version has a non-empty entry.
        if (EmptyUtils.assertNotEmpty(rollTitle)) return true;
        return false;
    }

    public static List<String> getRollTitleList(String defaultBibleName, String currentBibleName) {
        String rollTitle = StringCache.get(BIBLE_ROLL_TITLE + currentBibleName);
        if (EmptyUtils.assertEmpty(rollTitle)) {
            rollTitle = StringCache.get(BIBLE_ROLL_TITLE + defaultBibleName);
        }
        // Split by ArrayUtil.strToList and copied into a new list; null, not an empty list, is
        // returned when neither version has an entry.
        if (EmptyUtils.assertNotEmpty(rollTitle)) {
            List<String> list = new ArrayList<>();
            list.addAll(ArrayUtil.strToList(rollTitle));
            for (String title : list) {
                title.trim();
            }
            return list;
        }

        return null;
    }
}
