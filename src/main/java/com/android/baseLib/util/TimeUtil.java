package com.android.baseLib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's time zone.
 */
public class TimeUtil {

    /** Clock label, e.g. 09:05. */
    public static final String HOUR = "HH:mm";
    /** Day as the server takes and sends it, e.g. 2021-10-14. */
    public static final String DEFAULT_DAY_FORMAT = "yyyy-MM-dd";
    /** Time stamp as the server sends it. */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Player label for a number of seconds: mm:ss, or HH:mm:ss from one hour on.
     */
    public static String calculateTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    public static String getDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds of the date, or 0 when it does not match the pattern.
     */
    public static long dateToLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The day of a server date (DEFAULT_DAY_FORMAT, any time after it is ignored), or null when it
     * cannot be read.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DEFAULT_DAY_FORMAT, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A server time stamp in another pattern; returned unchanged when it cannot be read.
     */
    public static String parseServerTime(String serverTime, String outPattern) {
        try {
            Date date = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.CHINA).parse(serverTime);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return serverTime;
        }
    }

    /**
     * Whole days from the given day to today: 0 for today, 1 for yesterday, -1 for tomorrow.
     */
    public static int diffToday(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        Calendar today = Calendar.getInstance();
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
    }

    public static boolean isSameDay(long millis1, long millis2) {
        return getDateToString(millis1, DEFAULT_DAY_FORMAT).equals(getDateToString(millis2, DEFAULT_DAY_FORMAT));
    }
}
