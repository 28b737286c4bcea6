package com.dalletia.app.updater.utils.storage;

import java.util.Locale;

public class NumberUtils {

    /**
     * A download speed in bytes per second as B/s, KB/s or MB/s, e.g. 1536 gives "1.5KB/s".
     */
    public static String getFormatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        }
        if (bytesPerSecond < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
    }
}
