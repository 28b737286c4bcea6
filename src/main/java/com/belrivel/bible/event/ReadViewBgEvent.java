/*
 * Holds an int background color type from the constructor, replaceable through the setter. This
 * class defines no valid values, so any int is stored as given.
 */
package com.belrivel.bible.event;

/**
 * @description: 点击颜色模式，刷新背景
 */
public class ReadViewBgEvent {

    private int bgColorType;

    public ReadViewBgEvent(int bgColorType) {
        this.bgColorType = bgColorType;
    }

    public int getBgColorType() {
        return bgColorType;
    }

    public void setBgColorType(int bgColorType) {
        this.bgColorType = bgColorType;
    }
}
