package com.belrivel.bible.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts: play lengths in the album lists and the time sent with the reading log.
 */
public class DateFormatUtils {

    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateFormatUtils() {
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on: 75 gives "01:15", 3725 gives "01:02:05".
     * A negative length shows as "00:00".
     */
    public static String forMatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /**
     * A time in milliseconds as the server's "yyyy-MM-dd HH:mm:ss", in local time.
     */
    public static String formatReadServerDate(long timeMillis) {
        return new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.US).format(new Date(timeMillis));
    }
}
