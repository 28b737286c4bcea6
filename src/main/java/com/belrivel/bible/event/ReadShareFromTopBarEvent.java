/*
 * An immutable pair of page index and bar visibility, set once in the constructor and read through
 * the two getters.
 */
package com.belrivel.bible.event;

/**
 * @description 顶部栏点击分享：index 为章节页的下标，show 为 false 时隐藏底部栏
 */
public class ReadShareFromTopBarEvent {

    private int index;
    private boolean show;

    public ReadShareFromTopBarEvent(int index, boolean show) {
        this.index = index;
        this.show = show;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShow() {
        return show;
    }
}
