/*
 * Carries no data; the no-argument constructor is its only member.
 */
package com.belrivel.bible.event;

public class ReadHistoryChangedEvent {
    /**
     * @usage 读经历史发生变化,这里只是针对章节的浏览，选择了经文放入灵感夹不同（这里也要变化历史，且不能根据chapterNo来判断是否b
     */
    public ReadHistoryChangedEvent() {

    }
}
