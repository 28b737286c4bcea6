package com.dalletia.app.updater.utils.storage;

import okio.ByteString;

public class EnCryptUtils {

    /**
     * The MD5 of the text's UTF-8 bytes, in lower-case hex.
     */
    public static String md5(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
