package com.belrivel.bible.utils;

/**
 * How long ago a note or underline was saved, as shown in the note lists.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    private RelativeDateFormat() {
    }

    /**
     * Under a minute "刚刚", then "n分钟前", "n小时前", "昨天" (24 to 48 hours), "n天前",
     * "n个月前" (30-day months) and "n年前". A time slightly ahead of this clock (a server time) also
     * counts as "刚刚".
     */
    public static String format(long timeMillis) {
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        if (delta < 2 * ONE_DAY) {
            return "昨天";
        }
        if (delta < ONE_MONTH) {
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            return delta / ONE_MONTH + "个月前";
        }
        return delta / ONE_YEAR + "年前";
    }
}
