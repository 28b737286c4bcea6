/*
 * Holds a float font size passed to the constructor. The setter can replace it, and no bounds are
 * checked, so zero or negative sizes are kept.
 */
package com.belrivel.bible.event;

/**
 * @description: 点击字体大小，刷新字体大小
 */
public class ReadFontEvent {

    private float fontSize;

    public ReadFontEvent(float fontSize){
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}
