// Stand-in for Youdao online OCR (local jar, not served): recognises nothing from pixels; it answers with the text a test or run handed it by setRecognizedText.
package com.youdao.ocr.online;

import java.util.ArrayList;
import java.util.List;

/**
 * Each line of the handed text (split at '\n') becomes one Line of a single Region. With no text
 * handed (null or empty), recognize() answers onError(OcrErrorCode.NOTHING_RECOGNIZED).
 */
public class ImageOCRecognizer {
    private static String recognizedText;

    private final OCRParameters parameters;

    private ImageOCRecognizer(OCRParameters parameters) {
        this.parameters = parameters;
    }

    public static ImageOCRecognizer getInstance(OCRParameters parameters) {
        return new ImageOCRecognizer(parameters);
    }

    /** The text every later picture "contains"; null or empty for none. */
    public static void setRecognizedText(String text) {
        recognizedText = text;
    }

    public void recognize(String imageBase64, OCRListener listener) {
        String text = recognizedText;
        if (text == null || text.isEmpty()) {
            listener.onError(OcrErrorCode.NOTHING_RECOGNIZED);
            return;
        }
        List<Line> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            lines.add(new Line(line));
        }
        List<Region> regions = new ArrayList<>();
        regions.add(new Region(lines));
        listener.onResult(new OCRResult(regions), imageBase64);
    }
}
