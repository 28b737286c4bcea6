/*
 * An immutable carrier for the typeface the reader chose: one value, set once, with no setters.
 */
package com.belrivel.bible.event;

import android.graphics.Typeface;

/**
 * @description 选择了阅读字体，刷新正文字体
 */
public class FontFaceTypeSelectEvent {

    private Typeface typeface;

    public FontFaceTypeSelectEvent(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
