// Stand-in for the Youdao SDK (local jar, not served): Base64 of the image bytes sent for recognition.
package com.youdao.sdk.app;

import android.util.Base64;

public class EncryptHelper {
    public static String getBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
