package com.belrivel.bible.utils;

import java.util.Locale;

/**
 * Prepares the paper edition's chapter HTML for the reader's TextView.
 */
public class HtmlToStringUtils {

    private HtmlToStringUtils() {
    }

    /**
     * The chapter HTML with comments removed and every CSS font size set to the reader's font size,
     * so no part of the chapter keeps a fixed size of its own. Null gives "".
     */
    public static String htmToString(String html, int fontSize) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?s)<!--.*?-->", "")
                .replaceAll("(?i)font-size\\s*:\\s*[0-9.]+\\s*(px|pt|em|rem|%)?",
                        String.format(Locale.US, "font-size:%dpx", fontSize));
    }
}
