package com.belrivel.bible.utils;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * Verse labels and verse text as the reader, the note lists and the share dialogs show them.
 */
public class DataUtils {

    private DataUtils() {
    }

    /**
     * The "chapter:verses" label. secIndex is the 0-based chapter index the app stores, shown
     * 1-based; partIndex is the verse list as stored, with any leading or trailing "," dropped.
     * For example ("2", "1,3,") gives "3:1,3".
     */
    public static String sec_partIndex(String secIndex, String partIndex) {
        String chapter = String.valueOf(Integer.parseInt(secIndex.trim()) + 1);
        String parts = partIndex == null ? "" : partIndex.replaceAll("^,+|,+$", "");
        return chapter + ":" + parts;
    }

    /**
     * A verse row as plain text: the "chapter:verse" markers of the Bible text and line breaks are
     * removed and the ends trimmed. Null gives "".
     */
    public static String getContentByEreg(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content.replaceAll("\\d+:\\d+", "").replaceAll("[\\r\\n]", "").trim();
    }

    /**
     * The start of today in local time, in milliseconds: the same value all day, larger on each
     * later day.
     */
    public static long getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
