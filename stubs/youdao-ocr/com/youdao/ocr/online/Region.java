// Stand-in for Youdao online OCR (local jar, not served): a block of recognised lines.
package com.youdao.ocr.online;

import java.util.List;

public class Region {
    private final List<Line> lines;

    Region(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }
}
