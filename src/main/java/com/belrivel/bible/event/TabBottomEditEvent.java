/*
 * An immutable carrier for the page index, fixed when the event is constructed.
 */
package com.belrivel.bible.event;

/**
 * @description 底部栏进入编辑：index 为章节页的下标
 */
public class TabBottomEditEvent {

    private int index;

    public TabBottomEditEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
