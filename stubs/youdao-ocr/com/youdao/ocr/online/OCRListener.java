// Stand-in for Youdao online OCR (local jar, not served): the answer to a recognition request.
package com.youdao.ocr.online;

public interface OCRListener {
    void onResult(OCRResult result, String input);

    void onError(OcrErrorCode error);
}
