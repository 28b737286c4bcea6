package com.belrivel.bible.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Joins and splits the separated id lists kept in the database and sent to the server. The default
 * separator is ",".
 */
public class ArrayUtil {

    private static final String DEFAULT_SEPARATOR = ",";

    private ArrayUtil() {
    }

    public static String listToString(Collection<String> list) {
        return listToString(list, DEFAULT_SEPARATOR);
    }

    /**
     * A null or empty collection gives "".
     */
    public static String listToString(Collection<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    public static List<String> strToList(String str) {
        return strToList(str, DEFAULT_SEPARATOR);
    }

    /**
     * The separator is taken literally. A null or empty string gives an empty list; the list
     * returned can be changed by the caller.
     */
    public static List<String> strToList(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(str.split(Pattern.quote(separator))));
    }
}
