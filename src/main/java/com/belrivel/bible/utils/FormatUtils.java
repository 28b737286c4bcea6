package com.belrivel.bible.utils;

import android.text.TextUtils;

import com.belrivel.bible.http.URL;

import java.util.Locale;

/**
 * Turns the ids the server sends into the URLs and texts the lists show.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * An image id becomes its CDN address (URL.ALIYUNIMAGE_URL). Null, an empty id, or a value that
     * is already an http(s) address comes back unchanged, so formatting twice is harmless.
     */
    public static String formatImage(String imageId) {
        if (TextUtils.isEmpty(imageId) || isHttpUrl(imageId)) {
            return imageId;
        }
        return URL.ALIYUNIMAGE_URL(imageId);
    }

    /**
     * A media path becomes its CDN address (URL.getDownloadUrl); an http(s) address is kept.
     */
    public static String formatMedia(String mediaPath) {
        if (TextUtils.isEmpty(mediaPath) || isHttpUrl(mediaPath)) {
            return mediaPath;
        }
        return URL.getDownloadUrl(mediaPath.startsWith("/") ? mediaPath.substring(1) : mediaPath);
    }

    /**
     * A count from the server as shown beside an icon: below 10000 as is, from 10000 in units of
     * 万 with one decimal that is dropped when it is 0 (12345 gives "1.2万", 20000 gives "2万").
     */
    public static String formatServerAmount(int amount) {
        if (amount < 10000) {
            return String.valueOf(amount);
        }
        int tenths = amount / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "万";
        }
        return String.format(Locale.US, "%d.%d万", tenths / 10, tenths % 10);
    }

    private static boolean isHttpUrl(String value) {
        return value.startsWith("http://") || value.startsWith("https://");
    }
}
