package com.belrivel.bible.utils;

/**
 * Names downloaded files after their URL.
 */
public class DownloadFileUtils {

    private DownloadFileUtils() {
    }

    /**
     * The last path segment of the URL, without query or fragment:
     * "https://host/a/b.mp3?x=1" gives "b.mp3".
     */
    public static String getFileName(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
