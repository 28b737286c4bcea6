// Stand-in for Youdao online OCR (local jar, not served): why a recognition failed.
package com.youdao.ocr.online;

public enum OcrErrorCode {
    /** No text was handed to the stand-in for the picture. */
    NOTHING_RECOGNIZED
}
