/*
 * Offers a static init hook that takes a Context; its body does nothing.
 */
package com.belrivel.bible.utils;

import android.content.Context;

public class UmUtils {
    public static void init(Context context){
    }
}
