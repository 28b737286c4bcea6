/*
 * Limits the update dialog to once per calendar day by storing, through SPUtil, the time it was
 * last allowed.
 */
package com.belrivel.bible.cache;

import java.util.Calendar;

public class UpdateCache {

    private static final String LAST_UPDATE_SHOW_TIME = "last_update_show_time";

    /**
     * 是否能显示弹窗
     * 1.每天显示一次
     */
    public static boolean isShowUpdateDialog() {

        long currentTimeMillis = System.currentTimeMillis();

        long timeCache = SPUtil.getLong(LAST_UPDATE_SHOW_TIME, -1);
        boolean isShowUpdate;
        if (timeCache == -1) {
            isShowUpdate = true;
        } else if (isSameDay(currentTimeMillis, timeCache)) {
            isShowUpdate = false;
        } else {
            isShowUpdate = true;
        }

        // Checking also records the time, so a second call on the same day returns false even if
        // the first result went unused.
        if (isShowUpdate) {
            SPUtil.putLong(LAST_UPDATE_SHOW_TIME, currentTimeMillis);
        }

        return isShowUpdate;
    }

    private static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);

        // Compares year and day of year in the device's default time zone, so 23:59 and 00:01 a
        // minute later count as different days.
        boolean isSameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

        return isSameDay && isSameYear;
    }
}
