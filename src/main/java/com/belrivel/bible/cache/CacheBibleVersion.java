/*
 * Persists the full bible-version list as a raw JSON array string and the selected version as
 * three separate string entries (id, name and simple name); each getter substitutes a fallback
 * when its entry is missing or empty.
 */
package com.belrivel.bible.cache;

import android.text.TextUtils;

import com.android.baseLib.cache.StringCache;
import com.belrivel.bible.manager.Constants;

public class CacheBibleVersion {

    private static final String BIBLE_TRANSLATION = "bible_translation_book_list";
    private static final String BIBLE_ID = "bible_id";
    private static final String BIBLE_NAME = "bible_name";
    private static final String BIBLE_SIMPLE_NAME = "simple_name";

    public static void saveAllBibleVersionData(String jsonArray) {
        StringCache.put(BIBLE_TRANSLATION, jsonArray);
    }

    public static String getBibleVersionData() {
        String bibleVersionJsonArray = StringCache.get(BIBLE_TRANSLATION);
        if (!TextUtils.isEmpty(bibleVersionJsonArray)) {
            return bibleVersionJsonArray;
        }
        // Returns "" rather than null when nothing is cached, so callers never receive null here.
        return "";
    }

    public static void saveSelectedBibleId(String bibleId, String bibleName, String bibleSimpleName) {
        // The name written here is what CacheReadHistory's getters use to suffix their keys, so
        // changing the selected version switches which reading position they read.
        StringCache.put(BIBLE_ID, bibleId);
        StringCache.put(BIBLE_NAME, bibleName);
        StringCache.put(BIBLE_SIMPLE_NAME, bibleSimpleName);
    }

    public static String getBibleId() {
        String bibleId = StringCache.get(BIBLE_ID);
        if (TextUtils.isEmpty(bibleId)) return Constants.BIBLE_DEFAULT_ID;
        return bibleId;
    }

    public static String getBibleName() {
        String bibleName = StringCache.get(BIBLE_NAME);
        if (TextUtils.isEmpty(bibleName)) return Constants.BIBLE_DEFAULT_NAME;
        return bibleName;
    }

    public static String getBibleSimpleName() {
        String bibleSimpleName = StringCache.get(BIBLE_SIMPLE_NAME);
        if (TextUtils.isEmpty(bibleSimpleName)) return Constants.BIBLE_DEFAULT_SIMPLE_NAME;
        return bibleSimpleName;
    }
}
