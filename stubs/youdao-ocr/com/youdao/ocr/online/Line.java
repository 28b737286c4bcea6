// Stand-in for Youdao online OCR (local jar, not served): one recognised line of text.
package com.youdao.ocr.online;

public class Line {
    private final String text;

    Line(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
