package com.android.baseLib.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-or-empty checks for strings, collections and maps; any other object is empty only when null.
 */
public class EmptyUtils {

    public static boolean assertEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return false;
    }

    public static boolean assertNotEmpty(Object object) {
        return !assertEmpty(object);
    }
}
