/*
 * Reports whether a class of the given fully qualified name can be loaded and initialised,
 * returning false instead of throwing when it is absent.
 */
package com.belrivel.foundation.library.platform.utils;

public class Utils {
    public static boolean isLibraryCompile(String propertiesName) {
        try {
            Class.forName(propertiesName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
