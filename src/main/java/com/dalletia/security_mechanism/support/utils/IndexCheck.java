/*
 * Range test that is true only for 0 <= index < length, so length 3 accepts 0 to 2.
 */
package com.dalletia.security_mechanism.support.utils;

public class IndexCheck {

    public static boolean isLegal(int index, int length) {
        if (index >= length || index < 0) {
            return false;
        } else {
            return true;
        }
    }
}
